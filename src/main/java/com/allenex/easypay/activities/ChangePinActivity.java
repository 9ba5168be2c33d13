/*
 * First step of changing the PIN: the user types the current PIN on a PinLockView, and the
 * activity puts it with the session token into a changeMpinRqData and passes it to NewPinActivity
 * as the "User" extra. The PIN pad gets its listener only when UserSession holds PIN
 * authentication data; otherwise the layout shows with nothing wired. The forget handler opens PIN
 * recovery, and the up button closes the screen.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.UserSession;
import app.util.Crypto;
import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.changeMpinRqData;

public class ChangePinActivity extends AppCompatActivity {

    /**
     * Built once per activity and filled in two steps: the session token in onCreate and the
     * current PIN when entry completes.
     */
    changeMpinRqData mpinRequest = new changeMpinRqData();
    PinLockView pinLockView;
    IndicatorDots indicatorDots;
    SettingsStore languageManager;
    TextView errorMessage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    /**
     * Opens PINRecoveryActivity while this screen stays on the back stack.
     */
    public void forget(View view) {
        startActivity(new Intent(this, PINRecoveryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_change_pin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        errorMessage = findViewById(R.id.tv_error_message);

        // Without PIN auth data in the session the pad has no listener, so entering digits does
        // nothing here.
        if (UserSession.getInstance().getPinAuthData() != null) {
            // The token is read once at creation; a token changed later is not picked up.
            mpinRequest.sessionToken = UserSession.getInstance().getSessionToken();

            pinLockView = findViewById(R.id.pin_lock_view);
            indicatorDots = findViewById(R.id.indicator_dots);
            // Links the dots so they fill as digits are entered.
            pinLockView.attachIndicatorDots(indicatorDots);

            pinLockView.setPinLockListener(new PinLockListener() {

                @Override
                public void onComplete(String pin) {
                    if (pin != null) {
                        Intent intent = new Intent(ChangePinActivity.this, NewPinActivity.class);
                        // The current PIN travels only as the output of Crypto.sha1, not as the
                        // typed digits.
                        mpinRequest.currentMpin = Crypto.sha1(pin);
                        intent.putExtra("User", mpinRequest);
                        errorMessage.setVisibility(View.INVISIBLE);
                        startActivity(intent);
                        // Finishing removes this screen, so back from the new-PIN screen does not
                        // return here.
                        finish();
                    } else {
                        // Shows the error label when the library reports a null pin.
                        errorMessage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPinChange(int pinLength, String pin) {

                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen the same way as back.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
