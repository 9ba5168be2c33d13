/*
 * Takes the new PIN twice on one keypad and uses the pin field as its state: null means a first
 * entry is expected, and any other value is the entry the second one must match. When the two
 * match on the OTP path, the plain PIN goes to QuestionsListActivity and this screen finishes. On
 * the questions path, a VerifyAnswersRq is posted through MyService and the reply is awaited on
 * the local broadcast "verifyAnswers". The receiver turns the reply's status into a message.
 * Status 0 restarts the task at LoginActivity; every other outcome clears the entry so both PINs
 * are typed again.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;
import app.util.Crypto;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.gen.StatusRs;
import com.allenex.easypay.models.request.Answer;
import com.allenex.easypay.models.request.VerifyAnswersRq;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * New PIN for a forgotten one, entered twice. With "changeUsingOtp" the reset questions and token
 * that ChangeUsingOtpActivity left in UserSession are answered next (QuestionsListActivity, source
 * 3); otherwise the "answers" given on ChangeUsingQuestionsActivity for "mobile_number" are sent
 * with the new PIN.
 */
public class NewPinForForgetActivity extends AppCompatActivity {

    PinLockView pinLockView;
    IndicatorDots indicatorDots;
    TextView titleText, errorMessage;
    ProgressDialog progressDialog;
    Gson gson;
    SettingsStore languageManager;
    /**
     * Read once in onCreate. answers and mobileNumber are filled only when it is false, so they
     * stay null on the OTP path.
     */
    boolean changeUsingOtp;
    ArrayList<Answer> answers;
    String mobileNumber;
    /**
     * Holds the first entry until it is confirmed. enterPinAgain sets it back to null.
     */
    String pin;

    /**
     * Dismisses the wait dialog first, then acts on the reply's status. Statuses 1 and 2 show
     * their own messages. Any other non-zero status shows no message, but like 1, 2 and a null
     * payload it still falls through to enterPinAgain.
     */
    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("myServicePayload");
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (payload != null) {
                switch (gson.fromJson(payload, StatusRs.class).status) {
                    case 0:
                        Toast.makeText(context, R.string.msg_success_reset, Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(NewPinForForgetActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the task, so this screen and
                        // the reset screens before it are removed and Back cannot return to them.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        return;
                    case 1:
                        Toast.makeText(context, R.string.msg_answers_incorrect, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, R.string.msg_cannot_use_previous_pin, Toast.LENGTH_SHORT).show();
                        break;
                }
            } else
                Toast.makeText(context, R.string.msg_null_response, Toast.LENGTH_SHORT).show();
            enterPinAgain();
        }
    };

    /**
     * Resets the two-step entry. With pin null, the next completed entry counts as a new first PIN
     * and the title asks for it again.
     */
    private void enterPinAgain() {
        pin = null;
        pinLockView.resetPinLockView();
        titleText.setText(R.string.msg_enter_pin);
    }

    /**
     * Without a network, nothing is sent and entry restarts. Otherwise the request carries the
     * mobile number, the answers from the intent and the new PIN hashed with Crypto.sha1, and the
     * reply arrives through serviceReceiver.
     */
    private void verifyAnswers(String newPin) {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            enterPinAgain();
        } else {
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setUrl(ApiConstants.VERIFY_ANSWERS_URL);
            serviceRequest.setMethod("POST");
            VerifyAnswersRq verifyAnswersRq = new VerifyAnswersRq();
            verifyAnswersRq.userId = mobileNumber;
            verifyAnswersRq.answers = answers;
            verifyAnswersRq.mpin = Crypto.sha1(newPin);
            serviceRequest.setBody(gson.toJson(verifyAnswersRq));
            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            intent.putExtra("requestAction", "verifyAnswers");
            // A new dialog is made for each request. The receiver dismisses whichever one is
            // current.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            startService(intent);
        }
    }

    private void onPinConfirmed(String newPin) {
        // The OTP path sends the plain PIN on as the "pin" extra with source 3 and does no network
        // call here. The questions path sends the request from this screen.
        if (changeUsingOtp) {
            Intent intent = new Intent(this, QuestionsListActivity.class);
            intent.putExtra("source", 3);
            intent.putExtra("pin", newPin);
            startActivity(intent);
            finish();
        } else {
            verifyAnswers(newPin);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin_for_forget);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_new_pin_for_forget);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gson = new Gson();

        // Defaults to false when the extra is absent, which selects the questions path.
        changeUsingOtp = getIntent().getBooleanExtra("changeUsingOtp", false);
        if (!changeUsingOtp) {
            answers = getIntent().getParcelableArrayListExtra("answers");
            mobileNumber = getIntent().getStringExtra("mobile_number");
        }

        titleText = findViewById(R.id.tv_title);
        errorMessage = findViewById(R.id.tv_error_message);
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);

        // The first completed entry is the new PIN, the second its confirmation; a confirmation
        // that differs starts over.
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String enteredPin) {
                // First entry: it is stored, the keypad is cleared for the confirmation, and the
                // title changes to ask for it.
                if (pin == null) {
                    pin = enteredPin;
                    pinLockView.resetPinLockView();
                    titleText.setText(R.string.msg_confirm_pin);
                    errorMessage.setVisibility(View.INVISIBLE);
                } else if (pin.equals(enteredPin)) {
                    errorMessage.setVisibility(View.INVISIBLE);
                    onPinConfirmed(enteredPin);
                } else {
                    // enterPinAgain forgets the first entry too. After 1234 then 1243, both must
                    // be entered again. The error is made visible after the reset because
                    // enterPinAgain does not touch it.
                    enterPinAgain();
                    errorMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }

            @Override
            public void onEmpty() {

            }
        });

        // Registered only after the views exist, because the receiver uses the keypad and the
        // title.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(serviceReceiver, new IntentFilter("verifyAnswers"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
