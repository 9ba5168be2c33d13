/*
 * Reply wrapper for an OTP check. Its OTPAuthRs holds a status, a session token, and account and
 * question lists that stay null unless filled.
 */
package com.allenex.easypay.models.response;

import java.util.List;

public class OTPRs {

    public OTPAuthRs OTPAuthRs;

    /**
     * This is an inner class, not a static nested one, so each instance is tied to an OTPRs.
     */
    public class OTPAuthRs {
        private int status;
        private String sessionToken;
        private List<Account> account = null;
        private List<Question> question = null;

        public int getStatus() {
            return status;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public List<Account> getAccount() {
            return account;
        }

        public List<Question> getQuestion() {
            return question;
        }
    }
}
