/*
 * Statement request for one account id under a session token.
 */
package com.allenex.easypay.models.v3;

public class StatementsRq {
    private int accountId;
    private String sessionToken;

    public StatementsRq(int accountId, String sessionToken) {
        this.accountId = accountId;
        this.sessionToken = sessionToken;
    }
}
