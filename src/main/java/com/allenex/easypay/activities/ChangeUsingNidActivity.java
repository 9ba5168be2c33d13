/*
 * Collects a card number and national ID and passes them to ResetNidPresenter to reset the PIN.
 * The activity is the presenter's CancelableView: setLoading toggles a progress dialog that
 * outside taps cannot dismiss, showError toasts the message, and onCancel opens
 * ChangeUsingOtpActivity with "fromSMS" set, so that screen asks for the received SMS password.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.contract.CancelableView;
import app.network.presenter.ResetNidPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;

public class ChangeUsingNidActivity extends AppCompatActivity implements CancelableView {

    private ResetNidPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        if(loading) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(this, ChangeUsingOtpActivity.class);
        intent.putExtra("fromSMS", true);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_using_nid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        // Created after the dialog, so setLoading always has a dialog to show.
        presenter = new ResetNidPresenter(this);

        EditText etCardNumber = findViewById(R.id.et_card_num);
        EditText etNid = findViewById(R.id.et_nid);
        Button btnContinue = findViewById(R.id.btn_Continue);

        btnContinue.setOnClickListener(v -> {
            // Both fields are sent as typed; no checks are made on this screen.
            presenter.resetUsingNid(etCardNumber.getText().toString(), etNid.getText().toString());
        });
    }
}
