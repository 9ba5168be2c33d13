/*
 * Models an mPIN login reply: mPINAuthRs carries a status, a hasAnswers byte, the session token
 * and a homeScreenData with consumer name, account and balance.
 */
package com.allenex.easypay.models.amr;

public class mPINAuthRsData {

    public mPINAuthRs mPINAuthRs;
    public mPINAuthRsData() {
        mPINAuthRs = new mPINAuthRs();
    }


    public class mPINAuthRs {
        public int status;
        public byte hasAnswers;
        public String sessionToken;
        /**
         * mPINAuthRs has no constructor, so this stays null until assigned.
         */
        public homeScreenData homeScreenData;
    }

    public class homeScreenData {
        public String consumerName;
        public account account;
        public balance balance;

        /**
         * Creating account and balance here means a new homeScreenData never starts with them
         * null.
         */
        public homeScreenData() {
            account = new account();
            balance = new balance();
        }
    }

    public class account {
        public String Id;
        public String type;
        public String name;
    }
    public class balance {
        public String amount;
        public String currency;
    }
}
