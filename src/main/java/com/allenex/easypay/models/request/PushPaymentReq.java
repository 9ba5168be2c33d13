/*
 * Wraps one PushPaymentRq, created eagerly when the wrapper is constructed.
 */
package com.allenex.easypay.models.request;

public class PushPaymentReq {
    public PushPaymentRq pushPaymentRq=new PushPaymentRq();
}
