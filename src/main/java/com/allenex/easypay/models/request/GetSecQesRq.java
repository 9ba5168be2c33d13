/*
 * Holds a userId and langId in public fields, set directly or through the two-argument
 * constructor.
 */
package com.allenex.easypay.models.request;

public class GetSecQesRq {
    public String userId;
    public String langId;

    public GetSecQesRq() {
    }
    public GetSecQesRq(String userId, String langId) {
        this.userId = userId;
        this.langId = langId;
    }
}
