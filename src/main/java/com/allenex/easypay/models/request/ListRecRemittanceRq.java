/*
 * Carries only a session token, fixed by its sole constructor.
 */
package com.allenex.easypay.models.request;

public class ListRecRemittanceRq {
    private String sessionToken;

    public ListRecRemittanceRq(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
