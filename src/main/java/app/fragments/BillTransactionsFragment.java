/*
 * Shows the user's bill payment transactions in a list. On view creation it starts a background
 * service with a POST request carrying the session token. It then listens for the local broadcast
 * action "billTrxList", whose receiver parses the JSON payload into BillTrx records and either
 * fills the list adapter or shows the empty view. The receiver is unregistered in onDestroy.
 * openTransactionDetails reads the list kept by the receiver, so it depends on a prior non-empty
 * reply.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.ui.adapter.BillTrxAdapter;
import app.util.AppUtils;
import app.util.ServiceRequest;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.BillTrxDetailsActivity;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.BillPayment.BillTrx;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class BillTransactionsFragment extends Fragment {
    Gson gson;
    ListView listView;
    TextView emptyView;
    Context context;
    ProgressDialog progressDialog;
    List<BillTrx> trxs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_payment_transactions, container, false);
        context = getActivity();
        gson = new Gson();
        listView = (ListView) view.findViewById(R.id.lv_bill_trx);
        emptyView = (TextView) view.findViewById(R.id.list_empty);

        requestTransactions();
        // Registered on the application context's manager for the same action string that the
        // request intent carries as requestAction.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter("billTrxList"));
        return view;
    }

    private void requestTransactions() {
        // Without a network, only a toast is shown and no request is sent.
        if(!AppUtils.isNetworkAvailable(context)){
            Toast.makeText(context, getString(R.string.msg_no_internet),Toast.LENGTH_LONG).show();
            return;
        }

        ServiceRequest request = new ServiceRequest();
        request.setUrl(ApiConstants.billTrxUrl);
        request.setMethod("POST");
        // The body is the JSON form of a Token built from the current session token.
        request.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

        Intent i = new Intent(context, MyService.class);
        i.putExtra("REQUEST_PACKAGE", request);
        // requestAction holds the same string as the IntentFilter registered in onCreateView.
        i.putExtra("requestAction", "billTrxList");

        // A new dialog is created for each request and dismissed in the receiver; touching outside
        // it does not close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        context.startService(i);
    }

    /**
     * Dismisses the dialog, then shows the list only for a non-null payload that parses to at
     * least one transaction; every other case falls through to the empty view.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            String data = intent.getStringExtra("myServicePayload");
            // A null payload shows an error toast first. A payload that parses to an empty array
            // shows no toast. Both end at the empty view.
            if (data != null) {
                BillTrx[] transactions = gson.fromJson(data, BillTrx[].class);
                if(transactions.length > 0) {
                    // trxs is kept so that openTransactionDetails can index it by list position.
                    trxs = Arrays.asList(transactions);

                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    BillTrxAdapter adapter = new BillTrxAdapter(getActivity(), R.layout.list_item_bill_transaction, trxs);
                    listView.setAdapter(adapter);

                    // Returning here skips the empty-view lines below.
                    return;
                }
            } else {
                Toast.makeText(context, R.string.msg_error_bill_trxs, Toast.LENGTH_SHORT).show();
            }
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application-context manager that was used for registration.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    /**
     * position must be a valid index into trxs from the last non-empty reply. The chosen BillTrx
     * goes to the details screen as the "trx" extra.
     */
    public void openTransactionDetails(int position) {
        Intent i = new Intent(context, BillTrxDetailsActivity.class);
        i.putExtra("trx", trxs.get(position));
        startActivity(i);
    }
}
