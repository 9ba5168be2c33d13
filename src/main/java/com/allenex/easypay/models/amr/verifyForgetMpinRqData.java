/*
 * Wraps a verifyForgetMpinRq carrying pwd and userId; the constructor creates it ready to fill.
 */
package com.allenex.easypay.models.amr;

public class verifyForgetMpinRqData {
    public verifyForgetMpinRq verifyForgetMpinRq;

    public verifyForgetMpinRqData() {
        verifyForgetMpinRq = new verifyForgetMpinRq();
    }
    public class verifyForgetMpinRq {
        public String pwd;
        public String userId;
    }
}
