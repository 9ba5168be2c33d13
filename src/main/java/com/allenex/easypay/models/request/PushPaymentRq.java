/*
 * Write-only request body for a push payment. The setters fill private fields and there are no
 * getters, so the values leave the object only when it is serialised. The recipient is a nested
 * object created together with the request and filled through its own setters.
 */
package com.allenex.easypay.models.request;

public class PushPaymentRq {

    private String sessionToken;
    private String trxDate;
    /**
     * As a byte, the type can only hold values from -128 to 127.
     */
    private byte trxType;
    private String amount;
    private String tipAmount;
    private String currency;
    private String accountId;
    /**
     * Public and created at once, so callers can write recipient fields directly without a null
     * check.
     */
    public Recipient recipient = new Recipient();

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTrxDate(String trxDate) {
        this.trxDate = trxDate;
    }

    public void setTrxType(byte trxType) {
        this.trxType = trxType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * A non-static inner class, so each Recipient is tied to the request that created it.
     */
    public class Recipient {
        private String id;
        private String country;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
