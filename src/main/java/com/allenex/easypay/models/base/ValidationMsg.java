/*
 * Result of a check: a success flag and an optional message, which the one-argument constructor
 * leaves null.
 */
package com.allenex.easypay.models.base;

public class ValidationMsg {

    public boolean isSuccess;
    public String msg;

    public ValidationMsg(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ValidationMsg(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }
}
