/*
 * Request moving an amount between two accounts named by int ids, sent with the session token,
 * with every field set once by the constructor.
 */
package com.allenex.easypay.models.v3;

public class InternalTransferRq {
    private String sessionToken;
    private int fromAccountId;
    private int toAccountId;
    private double amount;

    public InternalTransferRq(String sessionToken, int fromAccountId, int toAccountId, double amount) {
        this.sessionToken = sessionToken;
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.amount = amount;
    }
}
