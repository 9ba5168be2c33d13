/*
 * Displays the static terms layout. Its root direction is chosen from the stored language, its
 * toolbar title is set before the toolbar becomes the action bar, and the Up arrow closes the
 * screen.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;

/**
 * Shows the terms and conditions that PinSetupActivity asks the user to accept. Up goes back.
 */
public class TermsConditionsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the system language before the layout and strings are loaded.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        ViewUtils.setRtlLayout(new SettingsStore(this).isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set on the toolbar itself, before setSupportActionBar hands it over.
        toolbar.setTitle(R.string.title_activity_terms_conditions);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen, returning to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
