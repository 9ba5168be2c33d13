/*
 * Wraps a listTrxsRs whose trx list holds transaction records; the list starts null until
 * assigned.
 */
package com.allenex.easypay.models.amr;

import java.util.List;

public class listTrxsRsData {
    public listTrxsRs listTrxsRs;

    public listTrxsRsData() {
        listTrxsRs = new listTrxsRs();
    }

    public class listTrxsRs {
        public List<trx> trx;
    }
}
