/*
 * Holds a session token and langId; the no-argument constructor leaves both null, with no setters.
 */
package com.allenex.easypay.models.request;

public class ListQuestionsRq {
    private String sessionToken;
    private String langId;

    public ListQuestionsRq() {
    }

    public ListQuestionsRq(String sessionToken, String langId) {
        this.sessionToken = sessionToken;
        this.langId = langId;
    }
}
