/*
 * Builds an account-link update: updateAccountsRq holds the session token and an accountToLink
 * with accountId, name, and isPrimary and isLinked as strings. Each constructor creates the next
 * nested level, so a new instance has all three objects in place.
 */
package com.allenex.easypay.models.amr;

public class updateAccountsRqData {
    public updateAccountsRq updateAccountsRq;

    public updateAccountsRqData() {
        updateAccountsRq = new updateAccountsRq();
    }
    public class updateAccountsRq {
        public String sessionToken;
        public accountToLink accountToLink;

        public updateAccountsRq() {
            accountToLink = new accountToLink();
        }
        public class accountToLink {
            public String accountId;
            public String name;
            public String isPrimary;
            public String isLinked;
        }
    }
}
