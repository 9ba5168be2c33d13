/*
 * Wraps a verifyForgetMpinRs whose only field is a session token; the constructor creates it.
 */
package com.allenex.easypay.models.amr;

public class verifyForgetMpinRsData {
    public verifyForgetMpinRs verifyForgetMpinRs;

    public verifyForgetMpinRsData() {
        verifyForgetMpinRs = new verifyForgetMpinRs();
    }
    public class verifyForgetMpinRs {
        public String sessionToken;
    }
}
