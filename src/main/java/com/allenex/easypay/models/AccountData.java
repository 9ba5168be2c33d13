/*
 * Holds balance, consumer name and account name as strings; LocaleHelper stores it in preferences
 * as Gson JSON, so the capitalised field names are the JSON keys.
 */
package com.allenex.easypay.models;

public class AccountData {

    String Balance;
    String ConsumerName;
    String AccountName;

    public String getAccountName() {
        return AccountName;
    }

    public String getBalance() {
        return Balance;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }
}
