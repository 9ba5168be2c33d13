/*
 * Shows a fixed success state after a bill payment: a check icon, a title, a two-line subtitle in
 * the success colour that names the billing account, and a continue button. It reads the
 * "isFromFav" flag and the "billingAccount" value from the launching intent. The flag decides
 * whether the favourite button is hidden. Continue starts HomeActivity without finishing this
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

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;

/**
 * Shown after a bill is paid. A bill that did not come from the favourites can be saved as one:
 * AddUpdateFavBillActivity adds it through FavBillPresenter.
 */
public class SuccessBillActivity extends AppCompatActivity {

    /**
     * The five views are looked up once in onCreate and kept as fields.
     */
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    Button continueButton;
    Button favouriteButton;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_bill);

        ConstraintLayout constraintLayout = findViewById(R.id.layout_parent);
        SettingsStore settingsStore = new SettingsStore(this);
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), constraintLayout);

        iconView = findViewById(R.id.iv_indicator_icon);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        continueButton = findViewById(R.id.btn_Continue_or_back);
        favouriteButton = findViewById(R.id.btn_add_to_favourite);

        // A missing extra defaults to false, which leaves the favourite button visible.
        boolean isFromFav = getIntent().getBooleanExtra("isFromFav", false);
        // If this extra is missing, String.format writes the text "null" in the subtitle and the
        // favourite screen receives null.
        String billingAccount = getIntent().getStringExtra("billingAccount");

        iconView.setImageResource(R.drawable.ic_check);
        titleView.setText(R.string.title_successfully);
        // The message and the account go on separate lines. For example, with account 12345, the
        // second line is the account label followed by 12345.
        subtitleView.setText(String.format("%s\n%s %s", getString(R.string.msg_bill_paid), getString(R.string.bind_label_billing_account), billingAccount));
        subtitleView.setTextColor(ContextCompat.getColor(this, R.color.success));
        continueButton.setText(R.string.action_continue);
        // A bill paid from a favourite is one already.
        if (isFromFav) favouriteButton.setVisibility(View.GONE);

        // Opens home on top of this screen instead of replacing it.
        continueButton.setOnClickListener(view -> startActivity(new Intent(this, HomeActivity.class)));
        // Hands the same billing account to the favourite screen, with "inUpdate" set to false.
        favouriteButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddUpdateFavBillActivity.class);
            intent.putExtra("inUpdate", false);
            intent.putExtra("billingAccount", billingAccount);
            startActivity(intent);
        });
    }
}
