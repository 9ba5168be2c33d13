/*
 * Wraps a forgetMpinRq with mobile number, pan, pin, session token and pinEncryptionKey; the
 * constructor creates it so callers can set fields at once.
 */
package com.allenex.easypay.models.amr;

public class forgetMpinRqData {
    public forgetMpinRq forgetMpinRq;

    public forgetMpinRqData() {
        forgetMpinRq = new forgetMpinRq();
    }
    public class forgetMpinRq {
        public String mobileNo;
        public String pan;
        public String pin;
        public String sessionToken;
        public String pinEncryptionKey;
    }
}
