/*
 * Sends two requests through MyService, each as a ServiceRequest built by send, and each reply
 * comes back on its own local broadcast. "sendOTPRq" asks for a code and only shows the server's
 * description. "OTPAuthRq" checks the hashed code, and on a non-null reply it stores the user id
 * and the OTPRs, then opens LinkedCardsActivity. verifyOtp records mobileNumber before sending,
 * and otpAuthReceiver reads it back, so the stored number is the one that was sent even if the
 * field has changed since. BaseProgressActivity's showProgress is switched on in send and off in
 * both receivers.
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
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.Crypto;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.gen.StatusMsgRs;
import com.allenex.easypay.models.request.OTPRq;
import com.allenex.easypay.models.response.OTPRs;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

/**
 * Logs in with the one-time password sent by SMS. After registration the mobile number arrives as
 * "mobNum" and the code is already on its way; from Skip the user types the mobile number and asks
 * for a code. A verified code makes the mobile number the user id and keeps the reply (session,
 * accounts and questions) for the onboarding screens that follow.
 */
public class OtpLoginActivity extends BaseProgressActivity {

    Gson gson;
    EditText mobileInput, otpInput;
    Button sendOtpButton, continueButton;
    SettingsStore preferences;
    /**
     * Set only in verifyOtp, just before the auth request goes out. otpAuthReceiver reads it when
     * the reply arrives.
     */
    String mobileNumber;

    /**
     * Shows the server's statsDesc as the reply is, whatever it says; the user then types the code
     * and presses Continue. A null payload shows a general error instead.
     */
    private BroadcastReceiver sendOtpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (payload != null) {
                StatusMsgRs statusMsgRs = gson.fromJson(payload, StatusMsgRs.class);
                Toast.makeText(context, statusMsgRs.statsDesc, Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs for any non-null reply. The number saved in both UserSession and preferences is
     * mobileNumber from verifyOtp, not the current text of the field.
     */
    private BroadcastReceiver otpAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (payload != null) {
                OTPRs otpRs = gson.fromJson(payload, OTPRs.class);
                // Crypto derives its key from the session's user id, so it is set before the
                // encrypted copy is stored.
                UserSession.getInstance().setUserId(mobileNumber);
                preferences.setUserId(mobileNumber);
                UserSession.getInstance().setOtpResponse(otpRs);
                startActivity(new Intent(OtpLoginActivity.this, LinkedCardsActivity.class));
                // Finishing removes the login screen from the back stack before onboarding
                // continues.
                finish();
            } else
                Toast.makeText(context, R.string.msg_error_retrieving_questions_otp, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared by both requests; only verifyOtp adds a pwd afterwards. An English setting selects
     * supportedLanguages[0], any other setting supportedLanguages[1].
     */
    private OTPRq buildRequest(String mobile) {
        OTPRq otpRq = new OTPRq();
        otpRq.OTPAuthRq.setUserId(mobile);
        otpRq.OTPAuthRq.setAppCode("001");
        otpRq.OTPAuthRq.setLangId(preferences.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1]);
        return otpRq;
    }

    /**
     * The action string goes to MyService as "requestAction" and matches the filter of the
     * receiver registered in onCreate, which is how each reply reaches the right handler.
     */
    private void send(String url, OTPRq otpRq, String action) {
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(url);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(otpRq));
        Intent intent = new Intent(this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", action);
        showProgress(true);
        startService(intent);
    }

    /**
     * Without a network only a toast is shown: no progress and no request.
     */
    private void sendOtp(String mobile) {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            send(ApiConstants.SEND_OTP_URL, buildRequest(mobile), "sendOTPRq");
        }
    }

    /**
     * mobileNumber is updated only when the request is actually sent, so a failed network check
     * leaves the earlier value in place.
     */
    private void verifyOtp(String otp, String mobile) {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            mobileNumber = mobile;
            OTPRq otpRq = buildRequest(mobile);
            // The code is hashed before it is sent
            otpRq.OTPAuthRq.setPwd(Crypto.sha1(otp));
            send(ApiConstants.OTP_AUTH_URL, otpRq, "OTPAuthRq");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        preferences = new SettingsStore(this);
        ViewUtils.setRtlLayout(preferences.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_otp_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gson = new Gson();
        mobileInput = findViewById(R.id.et_mobile_number);
        otpInput = findViewById(R.id.et_otp);
        sendOtpButton = findViewById(R.id.btn_send_otp);
        continueButton = findViewById(R.id.btn_continue);

        // Registration has already sent the code to this number
        String mobNum = getIntent().getStringExtra("mobNum");
        if (mobNum != null) {
            mobileInput.setText(mobNum);
            // Hiding the button leaves Continue as the only action, since the code has already
            // been sent.
            sendOtpButton.setVisibility(View.GONE);
        }

        // The mobile number must have 11 digits and the code 6
        sendOtpButton.setOnClickListener(v -> {
            String mobileText = mobileInput.getText().toString();
            if (mobileText.length() == 11) sendOtp(mobileText);
            else Toast.makeText(this, R.string.msg_invalid_num, Toast.LENGTH_SHORT).show();
        });

        continueButton.setOnClickListener(v -> {
            String otp = otpInput.getText().toString();
            String mobileText = mobileInput.getText().toString();
            int message;
            // The code length is checked first. A 5-character code with a 10-digit number shows
            // only msg_error_password.
            if (otp.length() != 6) message = R.string.msg_error_password;
            else if (mobileText.length() == 11) {
                verifyOtp(otp, mobileText);
                return;
            } else message = R.string.msg_invalid_num;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });

        // Tapping the background closes the soft keyboard.
        layoutParent.setOnClickListener(v -> AppUtils.hideKeyboard(this, layoutParent));
        // Both receivers stay registered for the activity's whole life and are removed together in
        // onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(sendOtpReceiver, new IntentFilter("sendOTPRq"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(otpAuthReceiver, new IntentFilter("OTPAuthRq"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(sendOtpReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(otpAuthReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
