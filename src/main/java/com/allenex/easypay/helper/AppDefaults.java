/*
 * Holds two static values that any class can read or change for the app's lifetime; flagByte is 0
 * until something assigns it.
 */
package com.allenex.easypay.helper;

public class AppDefaults {

    public static int defaultTimeout = 2000;
    public static byte flagByte;
}
