/*
 * Shows a status overlay: an icon, a line of text and a spinning cycle icon that stops once work
 * is finished. setState stores the values and redraws. updateView does nothing until the view
 * exists, so state set early is shown by onResume. Colours come from the hood branding, and the
 * three values survive recreation through the saved-instance bundle.
 */
package com.ralvaren.android.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.HoodViewBranding;

public class HoodFragment extends BaseFragment {

    private static final String ARG_FINISHED = "ARG_FINISHED";
    private static final String ARG_TEXT = "ARG_TEXT";
    private static final String ARG_IMAGE_RESOURCE = "ARG_IMAGE_RESOURCE";

    @BindView(R.id.hood_icon)
    ImageView iconView;

    @BindView(R.id.hood_cycle_icon)
    ImageView cycleIconView;

    @BindView(R.id.hood_title)
    TextView textView;

    @BindView(R.id.main_container)
    LinearLayout mainContainer;

    private boolean finished = false;
    private String text = "";
    /**
     * Defaults shown before any setState: not finished, empty text and the globe icon.
     */
    private int imageResource = R.drawable.globe_icon;

    public HoodFragment() {
    }

    public static HoodFragment newInstance() {
        return new HoodFragment();
    }

    public void setState(boolean finished, String text, int imageResId) {
        this.finished = finished;
        this.text = text;
        this.imageResource = imageResId;

        updateView();
    }

    private void updateView() {
        // Without a view, the bound fields can't be drawn, so only the stored values change and
        // the next onResume applies them.
        if (getView() == null) {
            return;
        }

        HoodViewBranding hoodViewBranding = AppComponent.from(getActivity())
                .getBranding().propertyBranding().hoodViewBranding();

        // Content falls back to white, and the background falls back to the hotel colour, as the
        // arguments passed to the branding getters.
        int contentColor = hoodViewBranding.contentColor(Color.WHITE);
        iconView.setColorFilter(contentColor, PorterDuff.Mode.SRC_ATOP);
        textView.setTextColor(contentColor);
        cycleIconView.getDrawable().setColorFilter(contentColor, PorterDuff.Mode.SRC_ATOP);

        mainContainer.setBackgroundColor(
                hoodViewBranding.backgroundColor(Hotel.from(getActivity()).getColor()));

        // The arrows hide either when work is finished or when branding turns them off.
        boolean hide = finished || hoodViewBranding.hideArrows();
        // The animation is started or stopped only while the fragment is resumed. onPause clears
        // it, and onResume calls updateView again.
        if (isResumed()) {
            if (hide) {
                cycleIconView.clearAnimation();
            } else {
                // One full turn about the view's centre every 1500 ms, at constant speed and
                // repeated without end.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 360, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF,
                        (float) 0.5);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                rotateAnimation.setDuration(1500);
                cycleIconView.startAnimation(rotateAnimation);
            }
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when the
        // icon hides.
        cycleIconView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);

        iconView.setImageResource(imageResource);

        textView.setText(text);
    }

    @Override
    public void onPause() {
        cycleIconView.clearAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hood;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_FINISHED, finished);
        outState.putString(ARG_TEXT, text);
        outState.putInt(ARG_IMAGE_RESOURCE, imageResource);
    }

    /**
     * Restores the values saved in onSaveInstanceState, and onResume's updateView then shows them.
     * With no bundle, the defaults or the values from setState stay.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        finished = savedInstanceState.getBoolean(ARG_FINISHED);
        text = savedInstanceState.getString(ARG_TEXT);
        imageResource = savedInstanceState.getInt(ARG_IMAGE_RESOURCE);
    }
}
