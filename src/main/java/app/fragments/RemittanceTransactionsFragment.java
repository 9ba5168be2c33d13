/*
 * Fetches and lists the user's remittance transactions. The request and its reply travel through
 * MyService and a local broadcast. onCreateView starts the request, whose POST body carries only
 * the session token, and shows a progress dialog. A receiver, registered under the same action
 * string sent with the request, turns the JSON payload into RecRemittanceRs and shows its
 * remittance array in the ListView. onDestroy unregisters the receiver on the same manager it was
 * registered with.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.ui.adapter.RemittanceAdapter;
import app.util.AppUtils;
import app.util.ServiceRequest;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.RecRemittanceRs;
import com.allenex.easypay.models.remittance.Remittance;
import com.allenex.easypay.models.request.ListRemittanceTrxRq;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.Arrays;

public class RemittanceTransactionsFragment extends Fragment {

  ListView transactionList;

  Context context;
  ProgressDialog progressDialog;

  /**
   * Shared for serializing the request and parsing the broadcast payload.
   */
  Gson gson = new Gson();

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    context = getActivity();

    FragmentActivity activity = (FragmentActivity) getActivity();
    new SettingsStore(activity);

    View view = inflater.inflate(R.layout.fragment_list_remittance_transactions, container, false);
    transactionList = view.findViewById(R.id.lv_rem_transactions);

    // The empty view stays visible until an adapter with items is set, for example when there is
    // no network.
    transactionList.setEmptyView(view.findViewById(R.id.tv_empty_list));

    requestRemittanceTransactions();

    // This action must match the requestAction extra in requestRemittanceTransactions. The same
    // application-context manager is used to unregister in onDestroy.
    LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(resultReceiver,
        new IntentFilter("getListRemTransactions"));

    return view;
  }

  private void requestRemittanceTransactions() {
    // With no network, a toast is the only effect and no dialog is shown.
    if (!AppUtils.isNetworkAvailable(context)) {
      Toast.makeText(context, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
    } else {

      ServiceRequest request = new ServiceRequest();
      request.setUrl(ApiConstants.LIST_REMITTANCE_TRX);
      request.setMethod("POST");

      request.setBody(gson.toJson(new ListRemittanceTrxRq(
      UserSession.getInstance().getSessionToken())));

      // Creating Intent
      Intent intent = new Intent(context, MyService.class);
      // MyService gets the request and the action name under which it should broadcast the result
      // back.
      intent.putExtra("REQUEST_PACKAGE", request);
      intent.putExtra("requestAction", "getListRemTransactions");

      // Showing wait while processing
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(getString(R.string.msg_wait));
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      context.startService(intent);

    }
  }

  private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {

      String payload = intent.getStringExtra("myServicePayload");

      // The dialog is dismissed before parsing, so it closes even when the payload is null.
      if (progressDialog.isShowing())
        progressDialog.dismiss();

      if (payload != null) {

        RecRemittanceRs response = gson.fromJson(payload, RecRemittanceRs.class);

        Remittance[] remList = response.getRemittance();

        // Arrays.asList wraps the array in a fixed-size list backed by it. The adapter is replaced
        // on every reply.
        RemittanceAdapter remittanceAdapter = new RemittanceAdapter(context,R.layout.list_item_remittance, Arrays.asList(remList));
        transactionList.setAdapter(remittanceAdapter);

      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregister the result receiver
    LocalBroadcastManager.getInstance(context.getApplicationContext())
        .unregisterReceiver(resultReceiver);
  }

}
