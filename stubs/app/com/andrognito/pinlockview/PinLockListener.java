/*
 * Stand-in for the PinLockView library's PinLockListener (com.andrognito.pinlockview), which no
 * registry here serves. Written for this app from its callers; only the members the app uses.
 */
package com.andrognito.pinlockview;

/**
 * Told by PinLockView about the digits typed on its keypad.
 */
public interface PinLockListener {

    /**
     * The PIN reached the view's PIN length.
     */
    void onComplete(String pin);

    /**
     * The user deleted the last digit, so no digit is left.
     */
    void onEmpty();

    /**
     * A digit was added or deleted; pinLength is the number of digits now typed.
     */
    void onPinChange(int pinLength, String intermediatePin);
}
