/*
 * Pairs an integer status with a text description in public fields.
 */
package com.allenex.easypay.models.gen;

public class StatusMsgRs {
    public int status;
    public String statsDesc;
}
