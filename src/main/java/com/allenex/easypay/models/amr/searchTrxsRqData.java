/*
 * Wraps a searchTrxsRq whose session token, name, pan and approval code describe a transaction
 * search; the constructor creates it ready to fill.
 */
package com.allenex.easypay.models.amr;

public class searchTrxsRqData {
    public searchTrxsRq searchTrxsRq;

    public searchTrxsRqData() {
        searchTrxsRq = new searchTrxsRq();
    }
    public class searchTrxsRq {
        public String sessionToken;
        public String name;
        public String pan;
        public String approvalCode;
    }
}
