/*
 * Fetches the session's transaction list and passes the parsed response to a TransactionListView.
 * loadTransactions checks connectivity, registers transactionsReceiver and starts MyService with a
 * POST whose body nests the session token inside ListTrxRqData. The receiver unregisters itself on
 * the reply, clears loading, and gives the view either the result or a generic error.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.amr.listTrxsRsData;
import com.allenex.easypay.models.request.ListTrxRqData;
import com.allenex.easypay.services.MyService;

import app.ui.contract.TransactionListView;
import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class TransactionListPresenter {
    private TransactionListView view;
    private Gson gson;
    private Context context;

    public TransactionListPresenter(Context context,int  AccountId) {
        this.context = context;
        this.view = (TransactionListView) context;
        this.gson = new Gson();
    }

    public void loadTransactions() {
        if (!AppUtils.isNetworkAvailable(this.context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }
        // The filter action matches the requestAction extra below, so this receiver gets the reply
        // for this request.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(transactionsReceiver, new IntentFilter("listTrxsRq"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.LIST_TRXS);
        serviceRequest.setMethod("POST");

        ListTrxRqData listTrxRqData = new ListTrxRqData();
        // The token goes into the nested listTrxsRq object of ListTrxRqData so that it serialises
        // inside that wrapper.
        listTrxRqData.listTrxsRq.sessionToken = UserSession.getInstance().getSessionToken();
        serviceRequest.setBody(gson.toJson(listTrxRqData));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "listTrxsRq");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver transactionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on the first broadcast makes one registration serve exactly one reply.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(transactionsReceiver);
            view.setLoading(false);
            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                // The payload is parsed directly as the nested listTrxsRs type and passed on
                // without any status check.
                listTrxsRsData.listTrxsRs TrxRs = gson.fromJson(payload, listTrxsRsData.listTrxsRs.class);
                view.onTransactionsLoaded(TrxRs);
            } else
                view.showError(context.getString(R.string.general_error));
        }
    };
}
