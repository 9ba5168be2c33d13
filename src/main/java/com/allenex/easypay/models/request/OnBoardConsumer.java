/*
 * Wraps one OnBoardConsumerRq, created eagerly so the field starts non-null.
 */
package com.allenex.easypay.models.request;

public class OnBoardConsumer {
    public OnBoardConsumerRq onBoardConsumerRq= new OnBoardConsumerRq();
}
