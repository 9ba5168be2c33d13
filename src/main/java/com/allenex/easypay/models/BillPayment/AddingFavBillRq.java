/*
 * Carries the fields for adding a favourite bill and checks the required ones before sending.
 */
package com.allenex.easypay.models.BillPayment;

public class AddingFavBillRq {


    private String sessionToken;
    private String billingAccount;
    private String billerCode;
    private String maxAmount;
    private String accountId;
    private String day;
    private String favName;


    public AddingFavBillRq(String favName, String sessionToken, String billingAccount, String billerCode, String maxAmount, String accountId, String day) {
        this.favName = favName;
        this.sessionToken = sessionToken;
        this.billingAccount = billingAccount;
        this.billerCode = billerCode;
        this.maxAmount = maxAmount;
        this.accountId = accountId;
        this.day = day;
    }

    /**
     * Only the checked fields count: with validateAll, billingAccount, maxAmount, accountId and
     * day must each be non-null and non-empty; without it, only billingAccount is checked. For
     * example, maxAmount "" fails the full check but passes the short one. favName, sessionToken
     * and billerCode are never checked.
     */
    public boolean isDataValid(boolean validateAll){
        if (validateAll){
            return !(billingAccount == null || billingAccount.isEmpty() ||
                    maxAmount == null || maxAmount.isEmpty() ||
                    accountId == null || accountId.isEmpty() ||
                    day == null || day.isEmpty());
        }else{
            return !(billingAccount == null || billingAccount.isEmpty());
        }
    }
}
