/*
 * Wraps a searchTrxsRs holding a list of trx results; the list starts null until assigned.
 */
package com.allenex.easypay.models.amr;

import java.util.List;

public class searchTrxsRsData {
    public searchTrxsRs searchTrxsRs;

    public searchTrxsRsData() {
        searchTrxsRs = new searchTrxsRs();
    }

    public class searchTrxsRs {
        public List<trx> trx;
    }
}
