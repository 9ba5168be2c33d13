package com.allenex.easypay.models.request;

/**
 * Plain holder for the one-time-password login fields. Every field starts null, and no setter
 * checks its input.
 */
public class OTPAuthRq {
        /**
         * pwd is kept as a plain String and can be read back through getPwd.
         */
        private String userId;
        private String pwd;
        private String appCode;
        private String langId;

        /**
         * 
         * @return
         *     The userId
         */
        public String getUserId() {
            return userId;
        }

        /**
         * 
         * @param userId
         *     The userId
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 
         * @return
         *     The pwd
         */
        public String getPwd() {
            return pwd;
        }

        /**
         * 
         * @param pwd
         *     The pwd
         */
        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        /**
         * 
         * @return
         *     The appCode
         */
        public String getAppCode() {
            return appCode;
        }

        /**
         * 
         * @param appCode
         *     The appCode
         */
        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        /**
         * 
         * @return
         *     The langId
         */
        public String getLangId() {
            return langId;
        }

        /**
         * 
         * @param langId
         *     The langId
         */
        public void setLangId(String langId) {
            this.langId = langId;
        }
}
