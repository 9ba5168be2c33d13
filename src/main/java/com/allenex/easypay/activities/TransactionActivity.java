/*
 * Shows the details of one card transaction. It runs in receipt mode, when "Receipt" is true and
 * the record comes from the "trx" extra, or in payment mode, when the record comes from the
 * "Payment" extra. onCreate picks the mode, wires the close button, then fills the merchant, card,
 * amounts, date, time and approval code. The consumer name is read from the UserSession filled at
 * PIN sign-in. The toolbar up arrow, when shown, finishes the screen.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.UserSession;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.trx;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionActivity extends AppCompatActivity {

    TextView merchantView;
    TextView merchantIdView;
    TextView userView;
    TextView cardView;
    TextView totalView;
    TextView tipsView;
    TextView dateView;
    TextView timeView;
    TextView approvalCodeView;
    TextView feesTipsLabel;
    Button closeButton;

    /**
     * Read from the session reply stored by SuccessOtpActivity, not from the transaction.
     */
    String consumerName;

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the system language to the context before resources are used.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        CoordinatorLayout layout = findViewById(R.id.layout_parent);
        SettingsStore prefs = new SettingsStore(this);
        ViewUtils.setRtlLayout(prefs.isEnglish(), layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        merchantView = findViewById(R.id.merchant);
        merchantIdView = findViewById(R.id.mvisa_id);
        userView = findViewById(R.id.user);
        cardView = findViewById(R.id.visa_card);
        totalView = findViewById(R.id.total);
        tipsView = findViewById(R.id.tips);
        dateView = findViewById(R.id.date);
        timeView = findViewById(R.id.time);
        approvalCodeView = findViewById(R.id.approval_code);
        feesTipsLabel = findViewById(R.id.label_fees_tips);
        closeButton = findViewById(R.id.close_button);

        trx trx = null;
        // The "Fees" extra only needs to be present; its value is ignored and the label switches
        // from tips to fees.
        if(getIntent().hasExtra("Fees")) {
            feesTipsLabel.setText(getResources().getString(R.string.label_fees));
        }
        // The intent must carry Receipt=true or "Payment"; in any other case trx stays null and
        // the first field access below throws.
        if (getIntent().hasExtra("Receipt")) {
            boolean isReceipt = getIntent().getBooleanExtra("Receipt", false);
            if (isReceipt) {
                new Gson();
                // In receipt mode the up arrow is hidden, and the close button opens HomeActivity
                // instead of going back.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                trx = getIntent().getParcelableExtra("trx");
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TransactionActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } else if (getIntent().hasExtra("Payment")) {
            trx = getIntent().getParcelableExtra("Payment");
            // In payment mode closing just finishes, returning to whatever screen opened this one.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        merchantView.setText(trx.to.getName());
        merchantIdView.setText(String.format("Merchant ID .... %s", trx.to.getAccount()));
        consumerName = UserSession.getInstance().getPinAuthData().mPINAuthRs.homeScreenData.consumerName;
        userView.setText(consumerName);
        // Only the last four digits of the card are shown
        String suffix = trx.from.getAccount().substring(trx.from.getAccount().length() - 4);
        cardView.setText(String.format("%s %s", getString(R.string.msg_visa), suffix));
        totalView.setText(String.format("%s %s", getString(R.string.label_currency), trx.amount));
        // A null tips amount leaves the tips view with its layout text.
        if (trx.tips.amount != null) {
            tipsView.setText(String.format("%s %s", getString(R.string.label_currency), trx.tips.amount));
        }
        String dateTime = trx.dateTime;
        if (dateTime != null) {
            // dateTime must contain "T" when non-null: the left part is shown as the date, and the
            // right part is parsed as the time. Without it, split[1] is out of range.
            String[] split = dateTime.split("T");
            dateView.setText(split[0]);
            dateView.setText(split[0]);
            SimpleDateFormat readFormat = new SimpleDateFormat("HH:mm:ss");
            // The time part "14:05:00" is parsed with HH:mm:ss and reformatted with h:mma, then
            // lowercased, for example to "2:05pm".
            SimpleDateFormat writeFormat = new SimpleDateFormat("h:mma");
            Date date = null;
            try {
                date = readFormat.parse(split[1]);
                String formattedDate = writeFormat.format(date).toLowerCase();
                formattedDate = writeFormat.format(date).toLowerCase();
                timeView.setText(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        approvalCodeView.setText(trx.approvalCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow maps to android.R.id.home and closes this screen; other items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
