/*
 * Holds the list of accounts offered for linking; it stays null unless populated.
 */
package com.allenex.easypay.models;

import com.allenex.easypay.models.response.AccountToLink;

import java.util.List;

public class AccountsRs {

    public List<AccountToLink> accountToLink = null;

}
