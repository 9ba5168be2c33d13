/*
 * Keeps the chosen language and the primary account in the default shared preferences, and builds
 * locale-adjusted Contexts from the saved language. applyLanguage and applySystemLanguage look up
 * the saved language, using their argument or the device language only when none is stored. Both
 * then go through setLocale, which writes the language back and picks a code path by API level.
 * Because of that write, whatever language first reaches setLocale stays saved until setLocale is
 * called again with another one.
 */
package com.allenex.easypay.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.allenex.easypay.models.AccountData;

import java.util.Locale;

public class LocaleHelper {

    public static AccountData getPrimaryAccount(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);

        Gson gson = new Gson();
        // The account is stored as Gson JSON under "PrimaryAccountData" by savePrimaryAccount, so
        // both methods must keep the same key and the AccountData field names.
        AccountData accountData = gson.fromJson(prefs.getString("PrimaryAccountData", ""), AccountData.class);

        return accountData;
    }

    public static void savePrimaryAccount(Context c, AccountData primaryAccount) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gson = new Gson();
        editor.putString("PrimaryAccountData", gson.toJson(primaryAccount));

        editor.apply();
    }

    private static String getSavedLanguage(Context context, String defaultLang) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("selectedLanguage", defaultLang);
    }

    public static Context applySystemLanguage(Context context) {
        String lang = Locale.getDefault().getLanguage();
        // The device language is only the fallback; a saved language always wins, even after the
        // device language changes.
        return setLocale(context, getSavedLanguage(context, lang));
    }

    public static Context applyLanguage(Context context, String customLanguage) {
        return setLocale(context,  getSavedLanguage(context, customLanguage));
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selectedLanguage", language);
        editor.apply();
    }

    public static void saveDonationSelected(Context context, boolean selected) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("donation_selected", selected);
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        // Saving happens before the Context is built, so a later applyLanguage call returns this
        // language rather than its own default.
        saveLanguage(context, language);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateLocaleApi24(context, language);
        } else {
            return updateLocaleLegacy(context, language);
        }
    }


    @TargetApi(24)
    private static Context updateLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the JVM-wide default Locale as well, which affects every later formatting call
        // in the process.
        Locale.setDefault(locale);
        // On API 24 and up, the returned Context carries the new locale; callers must use it, not
        // the Context they passed in.
        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {

        Locale locale = new Locale(language);

        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // The legacy path updates the existing Resources in place and returns the same Context,
        // and layout direction is set only from API 17.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

}
