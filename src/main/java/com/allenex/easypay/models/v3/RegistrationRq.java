/*
 * Registration request: mobile, national id and card number, all as strings.
 */
package com.allenex.easypay.models.v3;

public class RegistrationRq {
    private String mobile;
    private String nid;
    private String cardNumber;

    public RegistrationRq(String mobile, String nid, String cardNumber) {
        this.mobile = mobile;
        this.nid = nid;
        this.cardNumber = cardNumber;
    }
}
