/*
 * Request body that identifies a favourite biller to delete by id, alongside the session token.
 */
package com.allenex.easypay.models.BillPayment;

public class DeleteFavBillerRq {

    private String sessionToken;
    private int favId;

    public DeleteFavBillerRq(String sessionToken, int favId) {
        this.sessionToken = sessionToken;
        this.favId = favId;
    }
}
