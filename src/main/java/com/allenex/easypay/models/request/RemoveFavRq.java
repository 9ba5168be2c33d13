/*
 * Pairs a session token with an integer favourite id, fixed at construction.
 */
package com.allenex.easypay.models.request;

public class RemoveFavRq {
    private String sessionToken;
    private int favId;

    public RemoveFavRq(String sessionToken, int favId) {
        this.sessionToken = sessionToken;
        this.favId = favId;
    }
}
