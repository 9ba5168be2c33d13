/*
 * Shows the outcome of a card payment. It reads the "is_succeed", "merchant_name", "amount",
 * "approvalCode" and "trx" extras and sets the text directly on the views. On success, the button
 * forwards the "trx" parcel to TransactionActivity in receipt mode; on failure it closes this
 * screen.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.trx;

public class SuccessTrxActivity extends AppCompatActivity {

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    Button continueButton;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper so strings come out in the system language.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_trx_new);
        ConstraintLayout constraintLayout = findViewById(R.id.layout_parent);
        SettingsStore prefs = new SettingsStore(this);
        // English sets left-to-right, anything else right-to-left, on the root constraint layout.
        if (prefs.isEnglish()) {
            constraintLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            constraintLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        iconView = findViewById(R.id.iv_indicator_icon);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        continueButton = findViewById(R.id.btn_Continue_or_back);
        if (getIntent().getBooleanExtra("is_succeed", false)) {
            iconView.setImageResource(R.drawable.ic_check);
            titleView.setText(R.string.title_successfully);
            String merchantName = getIntent().getStringExtra("merchant_name");
            // The message is built line by line: the payment-sent text, then "<total label>
            // <amount> <amount hint>", then an optional "<to label> <merchant>", then "<code
            // label> <approval code>".
            StringBuilder message = new StringBuilder(String
                    .format("%s\n", getString(R.string.msg_payment_sent)));
            message.append(String.format("%s %s %s\n", getString(R.string.msg_total_amount), getIntent().getStringExtra("amount"), getString(R.string.hint_amount)));
            // "merchant_name" must be present on success intents, since equals is called on it; an
            // empty string drops the merchant line.
            if (!merchantName.equals("")) {
                message.append(String.format("%s %s\n", getString(R.string.label_to), merchantName));
            }
            message.append(String.format("%s %s", getString(R.string.msg_transaction_code), getIntent().getStringExtra("approvalCode")));
            subtitleView.setText(message.toString());
            subtitleView.setTextColor(ContextCompat.getColor(this, R.color.success));
            continueButton.setText(R.string.action_continue);
        } else {
            iconView.setImageResource(R.drawable.ic_wrong);
            titleView.setText(R.string.title_failure);
            subtitleView.setText(R.string.subtitle_activity_failure_otp);
            subtitleView.setTextColor(ContextCompat.getColor(this, R.color.failure));
            continueButton.setText(R.string.action_Back);
        }
        // On success the button opens the receipt without finishing, so Back from the receipt
        // returns here.
        continueButton.setOnClickListener(view -> {
            if (getIntent().getBooleanExtra("is_succeed", false)) {
                openReceipt();
            } else closeScreen();
        });
    }

    private void closeScreen() {
        finish();
    }

    private void openReceipt() {
        Intent intent = new Intent(this, TransactionActivity.class);
        // The cast picks the Parcelable overload of putExtra; TransactionActivity reads it back
        // under the same "trx" key.
        intent.putExtra("trx", (trx) getIntent().getParcelableExtra("trx"));
        // Receipt=true makes TransactionActivity hide its up arrow and route its close button to
        // HomeActivity.
        intent.putExtra("Receipt", true);
        startActivity(intent);
    }
}
