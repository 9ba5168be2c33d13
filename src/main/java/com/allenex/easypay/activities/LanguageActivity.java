/*
 * Lets the user choose English or Arabic, applies the choice and restarts the home screen in a new
 * task. The layout is mirrored from the stored language flag. confirmLanguage reads the radio
 * group and passes a code to applyLanguage, which relabels the views, saves the flag and
 * relaunches HomeActivity.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;

public class LanguageActivity extends AppCompatActivity {

    TextView titleText;
    RadioGroup languageGroup;
    RadioButton englishButton;
    RadioButton arabicButton;
    Button confirmButton;

    private void applyLanguage(String code) {
        // setLocale returns a context whose resources use the chosen language. The labels are read
        // from that context, not from this activity's resources, which still hold the old locale.
        Context context = LocaleHelper.setLocale(this, code);
        Resources resources = context.getResources();
        titleText.setText(resources.getString(R.string.title_choose_language));
        englishButton.setText(resources.getString(R.string.lang_en));
        arabicButton.setText(resources.getString(R.string.lang_ar));
        confirmButton.setText(resources.getString(R.string.action_continue));
        // Any code other than "en" stores false.
        boolean eng = code.equals("en");
        new SettingsStore(this).setEnglish(eng);
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task rebuilds HomeActivity, with its menu titles and layout direction,
        // under the new setting. This activity is not finished explicitly; it goes away with the
        // cleared task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout_parent);
        SettingsStore preferences = new SettingsStore(this);
        ViewUtils.setRtlLayout(preferences.isEnglish(), coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_language);
        titleText = findViewById(R.id.tv_title);
        languageGroup = findViewById(R.id.radioGroup_lang);
        englishButton = findViewById(R.id.radio_btn_eng);
        arabicButton = findViewById(R.id.radio_btn_ar);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    public void confirmLanguage(View view) {
        // Any result other than the English button selects Arabic, including the -1 returned when
        // no button is checked.
        int id = languageGroup.getCheckedRadioButtonId();
        String lang;
        if (id == R.id.radio_btn_eng)
            lang = "en";
        else
            lang = "ar";
        applyLanguage(lang);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
