package com.allenex.easypay.models.resettingPin;

import app.util.AppUtils;

public class ResetUsingNidRq {
    private String cardNumber;
    private String nid;

    public ResetUsingNidRq(String cardNumber, String nid) {
        this.cardNumber = cardNumber;
        this.nid = nid;
    }

    /**
     * 0 when valid, 1 when the card number is not 16 characters, 2 when the NID is not 14
     * characters or fails AppUtils.validateChecksum.
     */
    public int validate() {
        if (cardNumber == null || cardNumber.length() != 16)
            return 1;
        if (nid == null || nid.length() != 14 || !AppUtils.validateChecksum(nid))
            return 2;
        return 0;
    }
}
