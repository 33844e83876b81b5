package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * The app's image loader, on Universal-Image-Loader; see {@link ImageLoaders} for its setup. Calls
 * without options use {@link ImageLoaders#defaultOptions()}.
 */
public final class ImageLoader {

    /** Changes a loaded bitmap before it is shown. */
    public interface Transformation {
        Bitmap transform(Bitmap source);
    }

    private final com.nostra13.universalimageloader.core.ImageLoader loader;

    ImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader) {
        this.loader = loader;
    }

    public static ImageLoader getInstance() {
        return ImageLoaders.getInstance();
    }

    public void displayImage(String url, ImageView view) {
        loader.displayImage(url, view, ImageLoaders.defaultOptions());
    }

    public void displayImage(String url, ImageView view, ImageLoadingListener listener) {
        loader.displayImage(url, view, ImageLoaders.defaultOptions(), listener);
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        loader.displayImage(url, view, options, listener);
    }

    public void cancelDisplayTask(ImageView view) {
        loader.cancelDisplayTask(view);
    }

    /** Loads the image into the caches so a later display is quick. */
    public void preload(String url) {
        loader.loadImage(url, ImageLoaders.defaultOptions(), null);
    }

    /** Shows {@code placeholder} until the image, changed by {@code transformation}, is loaded. */
    public void load(String url, ImageView view, Drawable placeholder, final Transformation transformation) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageLoaders.defaultOptions())
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return transformation.transform(bitmap);
                    }
                })
                .build();
        loader.displayImage(url, view, options);
    }
}
