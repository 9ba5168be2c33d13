/*
 * Transfer reply: a status, a status text and a reference number.
 */
package com.allenex.easypay.models.v3;

public class InternalTransferRs {
    public int status;
    public String statsDesc;
    public String refNum;
}
