/*
 * Wraps an mPINAuthRq with pwd, userId, langId, appCode and firstLogin, all strings; the
 * constructor creates it ready to fill.
 */
package com.allenex.easypay.models.amr;

public class mPINAuthRqData {
    public mPINAuthRq mPINAuthRq;

    public mPINAuthRqData() {
        mPINAuthRq = new mPINAuthRq();
    }

    public class mPINAuthRq {
        public String pwd;
        public String userId;
        public String langId;
        public String appCode;
        public String firstLogin;
    }
}
