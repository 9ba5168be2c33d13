/*
 * Wraps a payBillRs with a numeric status and an epayTrxNumber; the constructor creates it, so it
 * is non-null on a new instance.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;

public class billPaymentPayRs implements Serializable {
    public payBillRs payBillRs;

    public billPaymentPayRs() {
        this.payBillRs = new payBillRs();
    }
    
    public class payBillRs implements Serializable {
        public int status;
        public String epayTrxNumber;
    }
}
