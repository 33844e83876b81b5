/*
 * Scales each view's transition start delay by how far the view sits from one side of the scene
 * root. getStartDelay picks start or end values and a sign, finds the root's on-screen bounds and
 * an epicenter, then divides getDistance's result by getMaxDistance's width or height and
 * multiplies by duration over speed. getDistance turns START and END into LEFT or RIGHT by layout
 * direction, and setSide changes the side both helpers read.
 */
package androidx.transition;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Propagation that delays each view's transition in proportion to its distance
 * from the configured side of the scene root plus its offset from the epicenter
 * along that side, scaled by the transition's duration.
 */
public class s extends VisibilityPropagation {

    /**
     * Divisor of the delay: with the default 3, a view at the far side and level with the
     * epicenter waits a third of the duration.
     */
    private float mPropagationSpeed = 3;
    /**
     * For BOTTOM, getDistance measures from the root's top edge downward.
     */
    private int mSide = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
            TransitionValues startValues, TransitionValues endValues) {
        // With neither set of values there is nothing to place, so there is no delay.
        if (startValues == null && endValues == null) {
            return 0;
        }
        final int directionMultiplier;
        final TransitionValues positionValues;
        final Rect epicenter = transition.getEpicenter();
        // A view with no end values, or one whose getViewVisibility is VISIBLE, is delayed in reverse
        // (multiplier -1) and measured at its start position.
        if (endValues == null || getViewVisibility(startValues) == View.VISIBLE) {
            directionMultiplier = -1;
            positionValues = startValues;
        } else {
            directionMultiplier = 1;
            positionValues = endValues;
        }
        final int viewCenterX = getViewX(positionValues);
        final int viewCenterY = getViewY(positionValues);

        final int[] loc = new int[2];
        // Root bounds are built in screen coordinates, shifted by the root's translation rounded
        // to whole pixels.
        sceneRoot.getLocationOnScreen(loc);

        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        final int epicenterX;
        final int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // Without an epicenter the root's centre is used, e.g. left 0 and right 1080 give 540.
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        final int distance = getDistance(sceneRoot, viewCenterX, viewCenterY, epicenterX, epicenterY
                , left, top, right, bottom);

        // Cast to float so the ratio keeps its fraction; it can exceed 1 once the epicenter offset
        // is added.
        final float distanceMultiplier = (float) distance / getMaxDistance(sceneRoot);

        long duration = transition.getDuration();
        // A negative duration falls back to 300 ms.
        if (duration < 0) {
            duration = 300;
        }
        // Example: duration 300, speed 3, distance 540 in a root 1080 tall gives 300 * 1 / 3 * 0.5 =
        // 50.
        return Math.round(
                (duration * directionMultiplier / mPropagationSpeed * distanceMultiplier));
    }

    public void setSide(int side) {
        this.mSide = side;
    }

    private int getDistance(View view, int viewCenterX, int viewCenterY, int epicenterX, int epicenterY
            , int left, int top, int right, int bottom) {
        int currentGravity = mSide;

        // In a right-to-left layout START means RIGHT and END means LEFT.
        if (currentGravity == Gravity.START) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            currentGravity = isRtl ? Gravity.RIGHT : Gravity.LEFT;
        } else if (currentGravity == Gravity.END) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            currentGravity = isRtl ? Gravity.LEFT : Gravity.RIGHT;
        }

        // Distance from the side plus the offset from the epicenter along it; for TOP with bottom
        // 1000, centre y 400, epicenter x 540 and centre x 340 that is 600 + 200 = 800.
        switch (currentGravity) {
            case Gravity.TOP:
                return bottom - viewCenterY + Math.abs(epicenterX - viewCenterX);
            case Gravity.BOTTOM:
                return viewCenterY - top + Math.abs(epicenterX - viewCenterX);
            case Gravity.LEFT:
                return right - viewCenterX + Math.abs(epicenterY - viewCenterY);
            case Gravity.RIGHT:
                return viewCenterX - left + Math.abs(epicenterY - viewCenterY);
        }
        // Any other gravity gives 0, so the delay is 0.
        return 0;
    }

    private int getMaxDistance(ViewGroup view) {
        // START and END count as horizontal without resolving layout direction, since the width is
        // the same either way.
        if (mSide == Gravity.LEFT || mSide == Gravity.RIGHT || mSide == Gravity.START
                || mSide == Gravity.END) {
            return view.getWidth();
        }
        return view.getHeight();
    }
}
