/*
 * Shows the result of an OTP check and, on success, signs the user in with their PIN. onCreate
 * picks the success or failure look from the "is_succeed" extra. On success, the button sends a
 * PIN auth request and registers payloadReceiver. That receiver parses the JSON reply into the
 * shared UserSession, starts TimerService and opens HomeActivity. On failure, the button only
 * closes the screen. The receiver is unregistered in onDestroy.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.databinding2.StatusBaseBinding;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.Crypto;
import app.util.ViewUtils;

import com.google.gson.Gson;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.mPINAuthRqData;
import com.allenex.easypay.models.amr.mPINAuthRsData;
import com.allenex.easypay.services.TimerService;
import com.google.android.material.snackbar.Snackbar;

public class SuccessOtpActivity extends AppCompatActivity {
    private Gson gson = new Gson();
    private SettingsStore prefs;
    private StatusBaseBinding binding;

    /**
     * Starts TimerService with an empty "timeRequestAction" extra; it is called only after a
     * non-null auth payload arrives.
     */
    public void startTimerService() {
        startService(new Intent(this, TimerService.class).putExtra("timeRequestAction", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setFullScreen(this);
        // The binding fields used below (statusIcon, titleText, subtitleText, continueButton) come
        // from this data-bound layout, so they can be used without findViewById.
        binding = (StatusBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_success_new);
        prefs = new SettingsStore(this);

        ConstraintLayout constraintLayout = findViewById(R.id.layout_root);

        ViewUtils.setRtlLayout(prefs.isEnglish(), constraintLayout);
        // "is_succeed" defaults to false, so an intent without it gets the failure icon, red text
        // and a Back button.
        if (getIntent().getBooleanExtra("is_succeed", false)) {
            binding.statusIcon.setImageResource(R.drawable.ic_check);
            binding.subtitleText.setText(R.string.title_activity_success_otp);
            binding.titleText.setText(R.string.subtitle_activity_success_otp);
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.success));
            binding.continueButton.setText(R.string.action_continue);
        } else {
            binding.statusIcon.setImageResource(R.drawable.ic_wrong);
            binding.subtitleText.setText(R.string.title_activity_failure_otp);
            binding.titleText.setText(R.string.subtitle_activity_failure_otp);
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.failure));
            binding.continueButton.setText(R.string.action_Back);
        }
        // The extra is read again on click rather than cached, so the button always acts on the
        // same flag that chose the look above.
        binding.continueButton.setOnClickListener(v -> {
            if (getIntent().getBooleanExtra("is_succeed", false)) {
                requestPinAuth();
            } else finish();
        });
    }

    /**
     * Sets the locale from the stored language and, if the network is up, fills an auth request:
     * user id from SettingsStore, the hashed "pin" extra, the first supported language and fixed
     * flag values. It then hands the request to MpinRequestSender. The receiver is registered for
     * the "mPINAuthRq" action whether or not a request was sent.
     */
    private void requestPinAuth() {
        LocaleHelper.setLocale(SuccessOtpActivity.this, prefs.isEnglish() ? "en" : "ar");
        if (AppUtils.isNetworkAvailable(SuccessOtpActivity.this)) {
            mPINAuthRqData pinAuthRqData = new mPINAuthRqData();
            pinAuthRqData.mPINAuthRq.userId = prefs.getUserId();
            // The PIN is hashed before it is sent
            pinAuthRqData.mPINAuthRq.pwd = Crypto.sha1(getIntent().getStringExtra("pin"));
            pinAuthRqData.mPINAuthRq.langId = AppConfig.supportedLanguages[0];
            pinAuthRqData.mPINAuthRq.firstLogin = "1";
            pinAuthRqData.mPINAuthRq.appCode = "001";
            MpinRequestSender.sendMpinAuth(pinAuthRqData, SuccessOtpActivity.this);
        }
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(payloadReceiver, new IntentFilter("mPINAuthRq"));
    }

    /**
     * A non-null "myServicePayload" counts as a successful reply; a null one leaves the user here
     * with a snackbar so they can tap again.
     */
    private BroadcastReceiver payloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonObject = intent.getStringExtra("myServicePayload");
            if (jsonObject != null) {
                startTimerService();
                // Gson maps the JSON onto mPINAuthRsData; the result is stored in the UserSession
                // singleton so later screens read it from there.
                mPINAuthRsData pinAuthRsData = gson.fromJson(jsonObject, mPINAuthRsData.class);
                UserSession.getInstance().setPinAuthData(pinAuthRsData);
                // The consumer name is trimmed in place on the session object, so any later screen
                // reading it, such as TransactionActivity, gets the trimmed value; a null name
                // here would throw.
                UserSession.getInstance()
                        .getPinAuthData().mPINAuthRs.homeScreenData.consumerName = UserSession.getInstance()
                        .getPinAuthData().mPINAuthRs.homeScreenData.consumerName
                        .trim();
                Intent intent1 = new Intent(SuccessOtpActivity.this, HomeActivity.class);
                startActivity(intent1);
                // Finishing removes this result screen, so Back from Home does not return to it.
                finish();
            } else {
                Snackbar.make(binding.subtitleText, "Error Happened, Try Again Later", Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in requestPinAuth and stops replies reaching a
        // destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payloadReceiver);
    }
}
