/*
 * Request body for changing a saved favourite biller, identified by favId. Unlike AddingFavBillRq,
 * it carries no billerCode or favName and has no validation method.
 */
package com.allenex.easypay.models.BillPayment;

public class UpdatingFavBiller {

    private String sessionToken;
    private String billingAccount;
    private String maxAmount;
    private String accountId;
    private String day;
    private int favId;

    public UpdatingFavBiller(String sessionToken, String billingAccount, String maxAmount, String accountId, String day, int favId) {
        this.sessionToken = sessionToken;
        this.billingAccount = billingAccount;
        this.maxAmount = maxAmount;
        this.accountId = accountId;
        this.day = day;
        this.favId = favId;
    }


}
