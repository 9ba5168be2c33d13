/*
 * Collects the payment fields from the intent in onCreate, shows them, and on Pay hands a JSON
 * push-payment request to MyService tagged with the action "pushPayment". The answer comes back as
 * a local broadcast on that action to paymentReceiver. The receiver unregisters itself, hides the
 * progress and parses the "myServicePayload" JSON. amount, tip, accountId, merchantId and
 * merchantName are set once in onCreate and read by sendPayment when the request is built.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;
import app.util.PushPaymentFactory;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.pushPaymentRsData;
import com.allenex.easypay.models.amr.trx;
import com.allenex.easypay.models.request.PushPaymentReq;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

/**
 * Shows the payment that AmountToPayActivity prepared and sends it as a push payment. In scan mode
 * the merchant comes from HomeActivity.scannedQrData, otherwise from the "merchant_id" extra. The
 * reply goes on to SuccessTrxActivity, which opens the receipt.
 */
public class AmountConfirmationActivity extends BaseProgressActivity {

    /**
     * One instance serialises the request in sendPayment and parses the reply in the receiver.
     */
    Gson gson;

    String amount;
    String tip;
    String accountId;
    String merchantId;
    /**
     * This stays null outside scan mode, which hides the name row and passes null to the request
     * factory.
     */
    String merchantName;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_confirmation);

        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        SettingsStore session = new SettingsStore(this);
        ViewUtils.setRtlLayout(session.isEnglish(), layoutParent);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.toolbar_amount_confirmation);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gson = new Gson();

        amount = getIntent().getStringExtra("amount");
        // A hidden tip arrives as an empty string, and in scan mode it may not arrive at all; both
        // mean no tip.
        tip = getIntent().getStringExtra("tip");
        if (tip != null && tip.isEmpty())
            tip = null;
        accountId = getIntent().getStringExtra("account_id");

        // Scan mode reads the static scannedQrData on HomeActivity, so that field must hold the
        // scanned code when this screen opens.
        if (getIntent().getBooleanExtra("is_from_scan", false)) {
            merchantId = HomeActivity.scannedQrData.getmVisaMerchantId();
            merchantName = HomeActivity.scannedQrData.getMerchantName();
        } else {
            merchantId = getIntent().getStringExtra("merchant_id");
        }

        TextView tvMerchantName = findViewById(R.id.tv_merchant_name);
        TextView tvMerchantId = findViewById(R.id.tv_merchant_id);
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvTip = findViewById(R.id.tv_tip);
        TextView tvAccountName = findViewById(R.id.tv_account_id);
        Button btnPay = findViewById(R.id.btn_pay);

        if (merchantName != null)
            tvMerchantName.setText(String.format("%s %s", getString(R.string.label_pay_merchant_name), merchantName));
        else
            tvMerchantName.setVisibility(View.GONE);
        tvMerchantId.setText(String.format("%s %s", getString(R.string.label_pay_merchant_id), merchantId));
        // Example: an amount of "25" shows the amount label, 25 and the currency hint separated by
        // spaces, exactly as the string arrived.
        tvAmount.setText(String.format("%s %s %s", getString(R.string.label_amount), amount, getString(R.string.hint_amount)));
        if (tip != null)
            tvTip.setText(String.format("%s %s %s", getString(R.string.label_pay_tip), tip, getString(R.string.hint_amount)));
        else
            tvTip.setVisibility(View.GONE);
        // "personal_id" is the account name already masked by AmountToPayActivity.
        tvAccountName.setText(String.format("%s %s", getString(R.string.lbl_from_account),
                getIntent().getStringExtra("personal_id")));

        btnPay.setOnClickListener(view -> sendPayment());
    }

    private void sendPayment() {
        // With no network nothing is registered or started, so the user can press Pay again once
        // connected.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        // Registered before the service starts so the reply is not missed. "pushPayment" must
        // equal requestAction below.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(paymentReceiver, new IntentFilter("pushPayment"));

        // tip is null here when no tip was given, and merchantName is null outside scan mode; the
        // factory receives both as they are.
        PushPaymentReq request = PushPaymentFactory.buildPushPaymentRequest(amount, tip, accountId, merchantId, merchantName);

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.PUSH_PAYMENT);
        // This is set explicitly, though POST is already the ServiceRequest default.
        serviceRequest.setMethod("POST");
        // The body is serialised with this activity's Gson through setBody, instead of the
        // ServiceRequest constructor that serialises an object itself.
        serviceRequest.setBody(gson.toJson(request));

        Intent intent = new Intent(this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "pushPayment");

        // Progress is shown just before the service starts and hidden only in the receiver, so it
        // clears only when a broadcast arrives.
        showProgress(true);
        startService(intent);
    }

    /**
     * The receiver is held in a field so the same instance is registered in sendPayment and
     * unregistered in onReceive.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes the receiver one-shot for each payment sent.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(paymentReceiver);
            showProgress(false);

            String payload = intent.getStringExtra("myServicePayload");
            // A missing payload shows a general error and leaves the user on this screen; the
            // result screen is not opened.
            if (payload == null) {
                Toast.makeText(AmountConfirmationActivity.this, R.string.general_error, Toast.LENGTH_LONG).show();
                return;
            }

            // The reply JSON is mapped onto pushPaymentRsData, and a null pushPaymentRs counts as
            // failure below.
            pushPaymentRsData rsData = gson.fromJson(payload, pushPaymentRsData.class);
            Intent resultIntent = new Intent(AmountConfirmationActivity.this, SuccessTrxActivity.class);
            // Status 0 is the only success; any other status shows the failure screen.
            if (rsData.pushPaymentRs != null && rsData.pushPaymentRs.status == 0) {
                trx payment = rsData.pushPaymentRs.trx;
                resultIntent.putExtra("is_succeed", true);
                // The result screen gets the merchant name from the reply rather than the one
                // shown here. It also gets the amount, the approval code and the whole trx for the
                // receipt.
                resultIntent.putExtra("merchant_name", payment.to.getName());
                resultIntent.putExtra("amount", payment.amount);
                resultIntent.putExtra("approvalCode", payment.approvalCode);
                resultIntent.putExtra("trx", payment);
            } else {
                resultIntent.putExtra("is_succeed", false);
            }
            // This screen is not finished, so pressing back on the result screen returns here.
            startActivity(resultIntent);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. If a payment is already under way, its receiver stays
        // registered.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
