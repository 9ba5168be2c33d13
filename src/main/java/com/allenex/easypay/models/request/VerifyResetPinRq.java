/*
 * Holds public userId, otp and langId strings, all null until assigned.
 */
package com.allenex.easypay.models.request;

public class VerifyResetPinRq {
    public String userId;
    public String otp;
    public String langId;
}
