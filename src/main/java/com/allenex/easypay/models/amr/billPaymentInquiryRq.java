/*
 * Carries a bill inquiry's session token, amount, bill number, biller code and billing account as
 * public Serializable fields.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;

public class billPaymentInquiryRq implements Serializable {
    public String sessionToken;
    public double amount;
    public String billNo;
    public String billerCode;
    public String billingAccount;
}
