/*
 * Pairs a session token with a remittance number, both set only through the constructor.
 */
package com.allenex.easypay.models.request;

public class PayRemittanceRq {
    private String sessionToken;
    private String remNum;

    public PayRemittanceRq(String sessionToken, String remNum) {
        this.sessionToken = sessionToken;
        this.remNum = remNum;
    }
}
