/*
 * Request carrying one card number, added to what the Request base class holds.
 */
package com.allenex.easypay.models.v3;

import com.allenex.easypay.models.base.Request;

public class AddCardRq extends Request {
    private String cardNumber;

    public AddCardRq(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
