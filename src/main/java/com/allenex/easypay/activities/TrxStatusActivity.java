/*
 * Shows the end state of a money transfer or a withdrawal. The message comes from the "msg" int
 * extra, and navToHome resets the task to HomeActivity.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;

public class TrxStatusActivity extends AppCompatActivity {

    ConstraintLayout rootLayout;
    SettingsStore prefs;

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the system language before the activity is attached.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }


    /**
     * The (View) signature allows wiring from a layout onClick. NEW_TASK with CLEAR_TASK removes
     * every screen in the task, so Home becomes the only one and Back leaves the app.
     */
    public void navToHome(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trx_status);
        rootLayout = findViewById(R.id.layout_parent);
        prefs = new SettingsStore(this);
        ViewUtils.setRtlLayout(prefs.isEnglish(), rootLayout);

        // 1 shows the transfer message and 2 the withdrawal message; 0, the default when the extra
        // is missing, or any other value keeps the layout's subtitle.
        int message = getIntent().getIntExtra("msg", 0);
        TextView subtitle = findViewById(R.id.tv_subtitle);

        switch (message) {
            case 1:
                subtitle.setText(getString(R.string.msg_money_transferred_successfully));
                break;
            case 2:
                subtitle.setText(getString(R.string.msg_success_withdraw));
        }

    }
}
