/*
 * Fetches and lists the user's own-transfer transactions. The request and its reply travel through
 * MyService and a local broadcast. onCreateView starts the request, which posts the session token
 * and the current account id as JSON. A progress dialog is shown until a reply arrives. A
 * receiver, registered for the same action string sent with the request, parses the payload into
 * OwnTransferTrxRes and puts its list in the ListView. onDestroy unregisters that receiver.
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
import app.ui.adapter.OwnTransferTrxAdapter;
import app.util.AppUtils;
import app.util.ServiceRequest;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.OwnTransferTrx.OwnTrxsList;
import com.allenex.easypay.models.OwnTransferTrxRes;
import com.allenex.easypay.models.request.ListOwnTransferTrxRq;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.List;

public class OwnTransferTransactionsFragment extends Fragment {

  ListView transactionList;

  Context context;
  ProgressDialog progressDialog;

  /**
   * One Gson instance serves both the request body and the parsed reply.
   */
  Gson gson = new Gson();

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    context = getActivity();

    FragmentActivity activity = (FragmentActivity) getActivity();
    new SettingsStore(activity);

    View view = inflater.inflate(R.layout.fragment_list_own_transfer_transactions, container, false);
    transactionList = view.findViewById(R.id.lv_own_transfer_transactions);

    // The empty view shows whenever the list has no adapter or the adapter is empty, including
    // after a failed or missing reply.
    transactionList.setEmptyView(view.findViewById(R.id.tv_empty_list));

    requestTransactions();

    // The filter action must equal the requestAction extra sent below. The receiver is registered
    // on the application context's manager and removed in onDestroy with that same manager.
    LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(resultReceiver,
        new IntentFilter("getListOwnTransferTransactions"));

    return view;
  }

  private void requestTransactions() {

    // Without a network, only a toast is shown: no request, no progress dialog, and the list stays
    // on its empty view.
    if (!AppUtils.isNetworkAvailable(context)) {
      Toast.makeText(context, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
    } else {

      // The account id is stored as a string in the session and converted with Integer.valueOf for
      // the request body.
      String accountId = UserSession.getInstance().getPinAuthData().mPINAuthRs.homeScreenData.account.Id;

      ServiceRequest request = new ServiceRequest();
      request.setUrl(ApiConstants.LIST_OWN_TRANSFER_TRX);
      request.setMethod("POST");


      request.setBody(gson.toJson(new ListOwnTransferTrxRq(UserSession.getInstance().getSessionToken(),
          Integer.valueOf(accountId))));


      // Creating Intent
      Intent intent = new Intent(context, MyService.class);
      // The request travels to MyService as an extra. The action string tells the service which
      // broadcast to send the result under.
      intent.putExtra("REQUEST_PACKAGE", request);
      intent.putExtra("requestAction", "getListOwnTransferTransactions");

      // Showing wait while processing
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(getString(R.string.msg_wait));
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      context.startService(intent);

    }
  }



  /**
   * The onReceive context parameter shadows the field, so the adapter is built with the receiver's
   * context.
   */
  private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {

      String payload = intent.getStringExtra("myServicePayload");

      // Dismissed only if showing, so a reply after the dialog has closed does nothing to it.
      if (progressDialog.isShowing())
        progressDialog.dismiss();

      // A null payload leaves the list unchanged, though the dialog is still dismissed.
      if (payload != null) {
        OwnTransferTrxRes result = gson.fromJson(payload, OwnTransferTrxRes.class);
        List<OwnTrxsList> list = result.getOwnTrxsList();
        OwnTransferTrxAdapter adapter = new OwnTransferTrxAdapter(context, R.layout.list_item_own_transfer_trx, list);
        transactionList.setAdapter(adapter);
      }
    }
  };


  /**
   * Unregistering here stops results reaching this fragment's views after onDestroy.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregister the result receiver
    LocalBroadcastManager.getInstance(context.getApplicationContext())
        .unregisterReceiver(resultReceiver);
  }

}
