/*
 * Stand-in for the PinLockView library's IndicatorDots (com.andrognito.pinlockview), which no
 * registry here serves. Written for this app from its callers; only the members the app uses.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of small round dots, one per PIN digit. PinLockView fills as many dots as digits typed.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DOT_SIZE_DP = 14;
    private static final int DOT_MARGIN_DP = 8;
    private static final int DOT_COLOR = Color.DKGRAY;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the row with pinLength empty dots.
     */
    void initDots(int pinLength) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density / 2);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(params);
            addView(dot);
        }
        updateDots(0);
    }

    /**
     * Fills the first filledCount dots and leaves the others as empty rings.
     */
    void updateDots(int filledCount) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke((int) (2 * density), DOT_COLOR);
            circle.setColor(i < filledCount ? DOT_COLOR : Color.TRANSPARENT);
            getChildAt(i).setBackground(circle);
            getChildAt(i).setSelected(i < filledCount);
        }
    }
}
