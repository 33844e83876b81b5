/*
 * Text view that shows at most four lines and toggles to full length through two caller-supplied
 * image buttons. The owner sets both buttons, then calls setTextAndMeasure, which measures the
 * text at unlimited and at four lines and wires click handling only when the short form is
 * shorter. After that, onClick flips between the two states and swaps which button is visible.
 */
package com.ralvaren.android.customViews;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ralvaren.android.common.AppComponent;

import unnamed.Logger;

public class AliceExpandableTextView extends AliceTextView implements View.OnClickListener {

    public AliceExpandableTextView(Context context) {
        super(context);
    }

    private ImageButton expandButton, collapseButton;
    /**
     * Doubles as the state flag: 4 means collapsed, Integer.MAX_VALUE means expanded.
     */
    private int collapsedMaxLines = 4;

    /**
     * Measures with a width of at most the full display width and unbounded height, so the result
     * follows the current max-lines setting; the view's measured size is left at that result.
     */
    public int measureTextHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int desiredWidth = size.x;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);

        Logger.debug("HEIGHT", String.valueOf(getMeasuredHeight()));
        return getMeasuredHeight();
    }

    @Override
    public void onClick(View view) {
        // Collapsed (4) switches to unlimited lines; any other value returns to four lines.
        if (collapsedMaxLines == 4) {
            collapsedMaxLines = Integer.MAX_VALUE;
            setMaxLines(collapsedMaxLines);
            collapseButton.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.GONE);
        } else {
            collapsedMaxLines = 4;
            setMaxLines(collapsedMaxLines);
            collapseButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCollapseButton(ImageButton collapseButton) {
        this.collapseButton = collapseButton;

        // Tints the icon with the branding text color; the button must already hold a drawable.
        int iconColor = AppComponent.from(getContext()).getBranding().propertyBranding().textColor();
        this.collapseButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setExpandButton(ImageButton expandButton) {
        this.expandButton = expandButton;

        int iconColor = AppComponent.from(getContext()).getBranding().propertyBranding().textColor();
        this.expandButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Both buttons must be set beforehand, since the collapse button is hidden unconditionally.
     */
    public void setTextAndMeasure(String text) {
        setText(text);

        setMaxLines(Integer.MAX_VALUE);
        int actualHeight = measureTextHeight();
        collapsedMaxLines = 4;
        setMaxLines(collapsedMaxLines);
        collapseButton.setVisibility(View.GONE);
        int shortDescriptionHeight = measureTextHeight();

        // E.g. a six-line text measures taller than its four-line form, so the expand button
        // appears and the view and both buttons toggle on click; text of four lines or fewer adds
        // no listeners and leaves the expand button as it was.
        if (shortDescriptionHeight < actualHeight) {
            expandButton.setVisibility(View.VISIBLE);
            setOnClickListener(AliceExpandableTextView.this);
            collapseButton.setOnClickListener(AliceExpandableTextView.this);
            expandButton.setOnClickListener(AliceExpandableTextView.this);
        }
    }

    public AliceExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliceExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
