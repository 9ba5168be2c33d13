/*
 * Gives subclasses one shared wait dialog: onCreate builds it with the wait message and disables
 * dismissal by touching outside, and showProgress(true/false) shows or dismisses it. A subclass
 * must call super.onCreate before showProgress, since the field is null until then.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.easypay.R;

public class BaseProgressActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupProgressDialog();
    }
}
