/*
 * Holds one package-private refNum string, exposed through a getter and setter.
 */
package com.allenex.easypay.models.remittance;

public class PayRemittanceRs {
    String refNum;

    public String getRefNum() {
        return refNum;
    }

    public void setRefNum(String refNum) {
        this.refNum = refNum;
    }
}
