/*
 * Runs a two-step PIN setup on a PinLockView. The first completed PIN is kept and the view resets
 * into confirmation mode, which shows the terms checkbox. Every later completion replaces the
 * confirmation. completeOnBoard checks first that the terms are accepted, then that both PINs
 * match. It then opens QuestionsListActivity with the PIN and source, storing nothing itself.
 */
package com.allenex.easypay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.google.android.material.snackbar.Snackbar;

public class PinSetupActivity extends AppCompatActivity {

    private PinLockView pinLockView;
    /**
     * Starts true and flips to false once after the first PIN; it is never set back.
     */
    private boolean isEnteringPin = true;
    /**
     * pinConfirmation stays null until a second PIN is completed, so pin.equals returns false and
     * the mismatch message shows.
     */
    private String pin, pinConfirmation;
    private TextView termsText, setupMessageText, titleText;
    private ConstraintLayout confirmationContainer;
    private CheckBox termsCheckbox;
    private CoordinatorLayout rootLayout;

    public void completeOnBoard(View view) {
        // Terms are checked first, so unaccepted terms are reported even when the PINs also
        // differ.
        if (!termsCheckbox.isChecked()) {
            Snackbar
                    .make(rootLayout, R.string.msg_terms_not_accepted, Snackbar.LENGTH_LONG)
                    .show();

            return;
        } else if (!pin.equals(pinConfirmation)) {
            Snackbar
                    .make(rootLayout, R.string.msg_pin_confirmation_not_compatible, Snackbar.LENGTH_LONG)
                    .show();

            return;
        }

        Intent intent = new Intent(PinSetupActivity.this, QuestionsListActivity.class);
        // The PIN and the caller's source (1, onboarding, unless it sends another) travel to
        // QuestionsListActivity as extras; nothing is stored on this screen.
        intent.putExtra("source", getIntent().getIntExtra("source", 1));
        intent.putExtra("pin", pin);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_setup);

        // manage the app top bar, using a toolbar control
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // set the tittle of the top bar
        myToolbar.setTitle(R.string.toolbar_onBoard);
        // use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootLayout = findViewById(R.id.layout_root);
        SettingsStore settingsStore = new SettingsStore(this);
        // Chooses left-to-right for English and right-to-left otherwise.
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), rootLayout);


        titleText = findViewById(R.id.tv_title);
        setupMessageText = findViewById(R.id.setup_pin_msg);
        confirmationContainer = findViewById(R.id.confirmation_container);
        termsCheckbox = findViewById(R.id.terms_checkbox);
        termsText = findViewById(R.id.textView2);

        pinLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);

        // The dots track how many digits have been typed into the lock view.
        pinLockView.attachIndicatorDots(indicatorDots);

        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The first completion captures the PIN and switches the screen to confirmation
                // mode.
                if (isEnteringPin) {
                    PinSetupActivity.this.pin = pin;
                    // Clears the typed digits so the confirmation starts from an empty entry.
                    pinLockView.resetPinLockView();

                    titleText.setText(getResources().getString(R.string.msg_confirm_pin));
                    setupMessageText.setVisibility(View.GONE);
                    confirmationContainer.setVisibility(View.VISIBLE);
                    isEnteringPin = false;
                } else {
                    // Each later completion overwrites the last, so completeOnBoard compares
                    // against the most recent confirmation.
                    PinSetupActivity.this.pinConfirmation = pin;
                }
            }

            // Empty and change events need no handling; only completions drive this screen.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });

        // Tapping the terms text opens the terms screen on top of this one.
        termsText.setOnClickListener(view ->
                startActivity(new Intent(this, TermsConditionsActivity.class)));
    }
}
