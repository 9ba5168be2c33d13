/*
 * Carries only a session token, set once through the constructor.
 */
package com.allenex.easypay.models.request;

public class ListRemittanceTrxRq {
    private String sessionToken;

    public ListRemittanceTrxRq(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
