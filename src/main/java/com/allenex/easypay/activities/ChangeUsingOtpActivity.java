/*
 * Verifies a one-time code with the user's mobile number and, when the server returns security
 * questions, opens NewPinForForgetActivity to set a new PIN. verifyOtp builds a POST request and
 * hands it to MyService with the action "verifyResetPin"; the reply comes back as a local
 * broadcast on that same action to serviceReceiver, which is registered in onCreate and removed in
 * onDestroy. A successful response is passed on through the UserSession singleton rather than the
 * intent.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.allenex.easypay.models.request.VerifyResetPinRq;
import com.allenex.easypay.models.response.Question;
import com.allenex.easypay.models.response.VerifyResetPinRs;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.List;

public class ChangeUsingOtpActivity extends AppCompatActivity {

    /**
     * Created fresh in each verifyOtp call; stays null until the first request is sent.
     */
    ProgressDialog progressDialog;
    Gson gson;
    EditText otpInput, mobileInput;
    Button getQuestionsButton;
    SettingsStore languageManager;

    /**
     * The "myServicePayload" extra holds the response JSON; null means the service produced no
     * response.
     */
    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("myServicePayload");
            // Relies on verifyOtp having run, since that is where progressDialog is created.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (payload != null) {
                VerifyResetPinRs response = gson.fromJson(payload, VerifyResetPinRs.class);
                List<Question> secQuestions = response.question;
                // Only a response with at least one question moves on; an empty or missing list
                // leaves the user here with no message.
                if (secQuestions != null && secQuestions.size() > 0) {
                    // The whole response is stored in the session for the next screen to read.
                    UserSession.getInstance().setVerifyResetPinResponse(response);
                    Intent intent1 = new Intent(ChangeUsingOtpActivity.this, NewPinForForgetActivity.class);
                    // Tells the next screen it was reached through the code path.
                    intent1.putExtra("changeUsingOtp", true);
                    startActivity(intent1);
                }
            } else
                Toast.makeText(context, R.string.msg_error_retrieving_questions_otp, Toast.LENGTH_SHORT).show();
        }
    };

    private void verifyOtp(String otp, String mobileNumber) {
        // Without a network the request is not built and no dialog is shown.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setUrl(ApiConstants.VERIFY_RESET_PIN_URL);
            serviceRequest.setMethod("POST");
            VerifyResetPinRq verifyResetPinRq = new VerifyResetPinRq();
            // The code is sent as the output of Crypto.sha1, not as typed.
            verifyResetPinRq.otp = Crypto.sha1(otp);
            verifyResetPinRq.userId = mobileNumber;
            // Index 0 of supportedLanguages is used for English and index 1 otherwise.
            verifyResetPinRq.langId = languageManager.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1];
            serviceRequest.setBody(gson.toJson(verifyResetPinRq));
            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            // This action must equal the receiver's IntentFilter action, or the reply would not
            // reach this screen.
            intent.putExtra("requestAction", "verifyResetPin");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before the service starts so it covers the whole round trip; the
            // receiver dismisses it.
            progressDialog.show();
            startService(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_using_otp);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_change_using_otp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gson = new Gson();
        otpInput = findViewById(R.id.et_otp);
        mobileInput = findViewById(R.id.et_mobile_number);
        getQuestionsButton = findViewById(R.id.btn_get_questions);

        // False when the screen is opened normally; ChangeUsingNidActivity sets it when the ID
        // reset is cancelled.
        boolean openedFromSMSReceiver = getIntent().getBooleanExtra("fromSMS", false);
        if (openedFromSMSReceiver) otpInput.setHint(getString(R.string.hint_received_sms_password));
        else otpInput.setHint(getString(R.string.hint_otp));

        // The code must have 6 digits and the mobile number 11
        getQuestionsButton.setOnClickListener(v -> {
            String otp = otpInput.getText().toString();
            String mobileText = mobileInput.getText().toString();
            int message;
            // The code length is checked first, so a 5-digit code with a bad number shows only the
            // password error.
            if (otp.length() != 6) message = R.string.msg_error_password;
            else if (mobileText.length() == 11) {
                // The return skips the toast below, which is only for invalid input.
                verifyOtp(otp, mobileText);
                return;
            } else message = R.string.msg_invalid_num;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });

        // Tapping the background hides the soft keyboard.
        layoutParent.setOnClickListener(v -> AppUtils.hideKeyboard(this, layoutParent));
        // Registered through the application context, so it must be unregistered through the same
        // manager in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(serviceReceiver, new IntentFilter("verifyResetPin"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the receiver would stay registered after the activity is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(serviceReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
