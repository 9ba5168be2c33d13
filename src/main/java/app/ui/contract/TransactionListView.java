/*
 * View callback that receives a transaction list response, plus loading and error display.
 */
package app.ui.contract;

import com.allenex.easypay.models.amr.listTrxsRsData;

public interface TransactionListView extends BaseView {
        void onTransactionsLoaded(listTrxsRsData.listTrxsRs transactionsResponse);
}
