/*
 * Wraps a verifyCardPINRq with pin, pinEncryptionKey, sessionToken and accountId; the constructor
 * creates it so its fields can be set right away.
 */
package com.allenex.easypay.models.amr;

public class verifyCardPINRqData {
    public verifyCardPINRq verifyCardPINRq;

    public verifyCardPINRqData() {
        this.verifyCardPINRq = new verifyCardPINRq();
    }
    public class verifyCardPINRq {
        public String pin;
        public String pinEncryptionKey;
        public String sessionToken;
        public String accountId;
    }
}
