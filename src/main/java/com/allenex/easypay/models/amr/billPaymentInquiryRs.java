/*
 * Models a bill inquiry reply: one inqBillRs with a record id, a status and a list of bills, each
 * holding a reference, amount, fee and two message texts.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;
import java.util.List;

public class billPaymentInquiryRs implements Serializable {
    public inqBillRs inqBillRs;

    public billPaymentInquiryRs() {
        // Created eagerly so inqBillRs is non-null on a new instance.
        inqBillRs = new inqBillRs();
    }

    public class inqBillRs implements Serializable {
        public String epayRecId;
        /**
         * Starts null, since nothing here creates the list.
         */
        public List<Bill> bill;
        public int status;

        public class Bill implements Serializable {
            public String arMsg;
            public String billRef;
            public double amount;
            public double fee;
            public String enMsg;

            public Bill() {
            }
        }
    }
}
