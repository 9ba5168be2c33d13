/*
 * Stand-in for the PinLockView library's PinLockView (com.andrognito.pinlockview), which no
 * registry here serves. Written for this app from its callers; only the members the app uses.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A number keypad (1-9, 0 and a delete key) that collects a PIN of a fixed length, shows how many
 * digits were typed on the attached IndicatorDots and reports each change to its listener.
 * Each digit button's text is its digit; the delete button's text is DELETE_TEXT.
 */
public class PinLockView extends LinearLayout {

    static final String DELETE_TEXT = "DEL";

    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE_TEXT}
    };

    private static final int PIN_LENGTH = 4;
    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] rowKeys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (String key : rowKeys) {
                Button button = new Button(context);
                button.setText(key);
                button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (key.isEmpty()) {
                    button.setVisibility(INVISIBLE);
                } else if (key.equals(DELETE_TEXT)) {
                    button.setContentDescription("Delete");
                    button.setOnClickListener(v -> deleteDigit());
                } else {
                    button.setOnClickListener(v -> addDigit(key));
                }
                row.addView(button);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.initDots(PIN_LENGTH);
        indicatorDots.updateDots(pin.length());
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /**
     * Clears the typed digits without telling the listener.
     */
    public void resetPinLockView() {
        pin = "";
        updateDots();
    }

    /**
     * Digits typed after the PIN is complete are ignored until a delete or a reset.
     */
    private void addDigit(String digit) {
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin = pin + digit;
        updateDots();
        String typed = pin;
        if (pinLockListener != null) {
            pinLockListener.onPinChange(typed.length(), typed);
            if (typed.length() == PIN_LENGTH) {
                pinLockListener.onComplete(typed);
            }
        }
    }

    private void deleteDigit() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        updateDots();
        String typed = pin;
        if (pinLockListener != null) {
            pinLockListener.onPinChange(typed.length(), typed);
            if (typed.isEmpty()) {
                pinLockListener.onEmpty();
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDots(pin.length());
        }
    }
}
