/*
 * Takes an 11-digit mobile number and a PIN from the keypad, then sends a hashed mPIN auth request
 * through MpinRequestSender. The reply arrives as a local broadcast with action "mPINAuthRq". From
 * there payloadReceiver runs the rest of the flow: it dismisses the progress dialog, and for a
 * missing or refused reply it resets the keypad and shows an error. For status 0 it starts
 * TimerService, stores the reply in UserSession and moves on to HomeActivity. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it handles replies only while this
 * activity exists.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.Crypto;
import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.mPINAuthRqData;
import com.allenex.easypay.models.amr.mPINAuthRsData;
import com.allenex.easypay.services.TimerService;
import com.google.gson.Gson;

/**
 * The mPIN login of a returning user. The stored user id is encrypted with a key made from the
 * user id itself, so after a cold start the screen asks for the mobile number (the user id) with
 * the PIN. A refused PIN clears the keypad for another try.
 */
public class LoginActivity extends AppCompatActivity {

    EditText mobileInput;
    TextView errorMessage;
    PinLockView pinLockView;
    /**
     * Created in onCreate, shown by requestPinAuth and dismissed by payloadReceiver when the reply
     * arrives.
     */
    ProgressDialog progressDialog;
    Gson gson = new Gson();

    /**
     * Reads the reply JSON from the "myServicePayload" extra. A null extra is treated as no usable
     * reply.
     */
    private BroadcastReceiver payloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissed only if showing, so a reply that arrives after the dialog has closed does
            // not try to dismiss it again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String jsonObject = intent.getStringExtra("myServicePayload");
            if (jsonObject == null) {
                pinLockView.resetPinLockView();
                errorMessage.setText(R.string.msg_null_response);
                errorMessage.setVisibility(View.VISIBLE);
                return;
            }
            mPINAuthRsData pinAuthRsData = gson.fromJson(jsonObject, mPINAuthRsData.class);
            // Any non-zero status counts as a refusal and shows the same message, whether the
            // number or the PIN was wrong.
            if (pinAuthRsData.mPINAuthRs.status != 0) {
                pinLockView.resetPinLockView();
                errorMessage.setText(R.string.msg_wrong_mobile_or_pin);
                errorMessage.setVisibility(View.VISIBLE);
                return;
            }
            startService(new Intent(LoginActivity.this, TimerService.class).putExtra("timeRequestAction", ""));
            // The reply is stored first and consumerName is then trimmed in place inside the
            // stored object. Later screens reading UserSession get the name without surrounding
            // spaces.
            UserSession.getInstance().setPinAuthData(pinAuthRsData);
            UserSession.getInstance()
                    .getPinAuthData().mPINAuthRs.homeScreenData.consumerName = UserSession.getInstance()
                    .getPinAuthData().mPINAuthRs.homeScreenData.consumerName
                    .trim();
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            // Finishing here removes the login screen from the back stack, so Back from home does
            // not return to it.
            finish();
        }
    };

    /**
     * If the network is down, the keypad is cleared and nothing is sent. Otherwise this sets the
     * session user id, builds the request, shows the wait dialog and sends it. The outcome comes
     * back only through payloadReceiver.
     */
    private void requestPinAuth(String mobile, String pin) {
        if (!AppUtils.isNetworkAvailable(this)) {
            pinLockView.resetPinLockView();
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        // The user id is the key of Crypto (SettingsStore's encrypted values) for this session.
        UserSession.getInstance().setUserId(mobile);
        mPINAuthRqData pinAuthRqData = new mPINAuthRqData();
        pinAuthRqData.mPINAuthRq.userId = mobile;
        // The PIN is hashed before it is sent
        pinAuthRqData.mPINAuthRq.pwd = Crypto.sha1(pin);
        // Always uses the first entry of AppConfig.supportedLanguages, whatever the language
        // setting.
        pinAuthRqData.mPINAuthRq.langId = AppConfig.supportedLanguages[0];
        pinAuthRqData.mPINAuthRq.firstLogin = "0";
        pinAuthRqData.mPINAuthRq.appCode = "001";
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // INVISIBLE hides any earlier error while the request runs but keeps its space in the
        // layout.
        errorMessage.setVisibility(View.INVISIBLE);
        MpinRequestSender.sendMpinAuth(pinAuthRqData, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        // The layout direction follows the stored language setting.
        ViewUtils.setRtlLayout(new SettingsStore(this).isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_login);
        setSupportActionBar(toolbar);

        mobileInput = findViewById(R.id.et_mobile_number);
        errorMessage = findViewById(R.id.tv_error_message);
        progressDialog = new ProgressDialog(this);
        // Registered on the application-context LocalBroadcastManager, the same one onDestroy
        // unregisters from.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(payloadReceiver, new IntentFilter("mPINAuthRq"));

        pinLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The mobile number must have 11 digits
                String mobileText = mobileInput.getText().toString();
                // Only the length of the text is checked here. A wrong length clears the keypad so
                // the PIN must be typed again after the number is fixed.
                if (mobileText.length() == 11) {
                    requestPinAuth(mobileText, pin);
                } else {
                    pinLockView.resetPinLockView();
                    Toast.makeText(LoginActivity.this, R.string.msg_invalid_num, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });

        findViewById(R.id.tv_forget_pin).setOnClickListener(view ->
                startActivity(new Intent(this, ForgetPinOptionsActivity.class)));
        // Tapping the background closes the soft keyboard.
        layoutParent.setOnClickListener(v -> AppUtils.hideKeyboard(this, layoutParent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching this destroyed activity's views.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payloadReceiver);
    }
}
