/*
 * Image view that loads a remote image by URL through the shared image loader, with an optional
 * default drawable shown while loading, on failure and for an empty URL. setDefaultImage derives
 * loadOptions from the loader's default options, setImageUrl cancels this view's pending task
 * before starting a new one, and internalListener relays load events to the caller's listener.
 */
package com.ralvaren.android.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import unnamed.ImageLoader;
import unnamed.ImageLoaders;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AliceImageView extends ImageView {

    private String imageUrl;
    private Drawable defaultDrawable;
    /**
     * loadOptions stays null until a default drawable is set; it is then a copy of defaultOptions
     * that shows that drawable for the loading, failed and empty-URI cases.
     */
    private DisplayImageOptions defaultOptions, loadOptions;
    private ImageLoader imageLoader;
    private ImageLoadingListener loadingListener;

    /**
     * In the layout editor preview the loader and default options stay null.
     */
    private void initLoader() {
        if (!isInEditMode()) {
            imageLoader = ImageLoaders.getInstance();
            defaultOptions = ImageLoaders.defaultOptions();
        }
    }

    public AliceImageView(Context context) {
        super(context);
        initLoader();
    }

    private ImageSize getMaxImageSize() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return new ImageSize(width, height);
    }

    /**
     * Forgets the URL and cancels this view's pending load; the current image stays unless a
     * default drawable is set.
     */
    public void reset() {
        imageUrl = null;
        imageLoader.cancelDisplayTask(this);
        if (defaultDrawable != null) {
            setImageDrawable(defaultDrawable);
        }
    }

    /**
     * If the URL is already null, setImageUrl does nothing; either way the default drawable is
     * then shown, or the image cleared when there is none.
     */
    public void clearImage() {
        setImageUrl(null);
        setImageDrawable(defaultDrawable);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setDefaultImage(int resId) {
        // Zero or a negative id clears the default image and its load options.
        if (resId > 0) {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            setDefaultImage(drawable);
        } else {
            setDefaultImage(null);
        }
    }

    public void setImageUrl(String imageUrl) {
        // The same URL again does nothing, so a rebound view doesn't reload. A different URL
        // resets first; an empty or null one then leaves imageUrl null and starts no load.
        if (!TextUtils.equals(imageUrl, this.imageUrl)) {
            reset();
            if (!TextUtils.isEmpty(imageUrl)) {
                this.imageUrl = imageUrl;
                if (loadOptions != null) {
                    imageLoader.displayImage(imageUrl, this, loadOptions, internalListener);
                } else {
                    imageLoader.displayImage(imageUrl, this, internalListener);
                }
            }
        }
    }

    public void setLoadingListener(ImageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setDefaultImage(Drawable defaultDrawable) {

        this.defaultDrawable = defaultDrawable;

        if (defaultDrawable != null) {
            // Shows the default at once only if nothing is displayed yet, so an image already
            // shown is kept.
            if (getDrawable() == null) {
                setImageDrawable(this.defaultDrawable);
            }
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cloneFrom(defaultOptions);
            builder.showImageForEmptyUri(this.defaultDrawable);
            builder.showImageOnFail(this.defaultDrawable);
            builder.showImageOnLoading(this.defaultDrawable);
            loadOptions = builder.build();
        } else {
            loadOptions = null;
        }
    }

    public AliceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader();
    }

    public AliceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    /**
     * Reads loadingListener on each callback, so a listener set after a load has started still
     * gets that load's later events.
     */
    private ImageLoadingListener internalListener = new ImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadingListener != null) {
                loadingListener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (loadingListener != null) {
                loadingListener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (loadingListener != null) {
                loadingListener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (loadingListener != null) {
                loadingListener.onLoadingCancelled(imageUri, view);
            }
        }
    };
}
