/*
 * Pairs a session token with an integer account id, both fixed at construction with no setters.
 */
package com.allenex.easypay.models.request;

public class ListOwnTransferTrxRq {
    private String sessionToken;
    private int accountId;

    public ListOwnTransferTrxRq(String sessionToken, int accountId) {
        this.sessionToken = sessionToken;
        this.accountId = accountId;
    }
}
