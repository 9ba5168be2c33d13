/*
 * Shows the details of a prepared cash-by-code request for confirmation and submits it through
 * CashByCodePresenter when the user taps transfer. The activity implements CompletionView for that
 * presenter: setLoading toggles a progress dialog, showError shows a toast and onComplete opens
 * TrxStatusActivity. The request arrives as a parcelable extra named "transferRequest", and the
 * source account name arrives as a separate string extra.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.contract.CompletionView;
import app.network.presenter.CashByCodePresenter;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.v3.CashByCodeRq;

public class CashByCodeConfirmationActivity extends AppCompatActivity implements CompletionView {
    SettingsStore languageManager;
    private CashByCodePresenter transferPresenter;
    private ProgressDialog progressDialog;
    CoordinatorLayout layoutParent;

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean flag) {
        // The dialog is created in onCreate, so this callback must not arrive before onCreate has
        // run.
        if(flag) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(this, TrxStatusActivity.class);
        // Passes the integer 1 under "msg"; its meaning is decided by TrxStatusActivity.
        intent.putExtra("msg", 1);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_by_code_confirmation);
        layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_cash_by_code_confirmation);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        // Taps outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        // The presenter gets this activity as its view and reports back through the callbacks
        // above.
        transferPresenter = new CashByCodePresenter(this);

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvIdNumber = findViewById(R.id.tv_nid);
        TextView tvMobile = findViewById(R.id.tv_mobile_number);
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvAccountName = findViewById(R.id.tv_account_id);
        Button btnTransfer = findViewById(R.id.btn_transfer);

        CashByCodeRq transferRequest = getIntent().getParcelableExtra("transferRequest");

        // Without the extra the text views keep their layout text, yet the button is still wired
        // to the same request value.
        if (transferRequest != null) {
            tvName.setText(String.format("%s %s", getString(R.string.label_name), transferRequest.rcvrName));
            tvIdNumber.setText(String.format("%S %s", getString(R.string.label_transaction_id), transferRequest.rcvrNid));
            tvMobile.setText(String.format("%s %s", getString(R.string.label_mobile_number), transferRequest.rcvrMobile));
            // The amount sits between its label and the hint_amount string, e.g. label, then 500,
            // then that string.
            tvAmount.setText(String.format("%s %s %s", getString(R.string.label_amount), transferRequest.amount, getString(R.string.hint_amount)));
            // The account name comes from the "accountName" extra, not from the request object.
            tvAccountName.setText(String.format("%s %s", getString(R.string.lbl_from_account),
                    getIntent().getStringExtra("accountName")));
        }

        // Each tap sends the request object read once in onCreate.
        btnTransfer.setOnClickListener(view ->
                transferPresenter.requestCashByCode(transferRequest)
        );
    }
}
