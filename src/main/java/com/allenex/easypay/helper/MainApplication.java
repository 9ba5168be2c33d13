/*
 * Wraps the application's base Context in the saved locale before startup continues, with English
 * as the fallback when no language is stored.
 */
package com.allenex.easypay.helper;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLanguage(base,"en"));
    }
}
