/*
 * Reads and writes app settings in the private "prefSettings" file. The user id, linked accounts
 * and primary value pass through Crypto on the way in and out. Getters return null when decryption
 * throws, after printing the stack trace. Setters write through one editor kept from the
 * constructor and commit synchronously.
 */
package com.allenex.easypay.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Crypto;

public class SettingsStore {


    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("prefSettings", Context.MODE_PRIVATE);
        // The editor is created once and reused, so every setter's changes go through this same
        // instance.
        editor = prefs.edit();
    }

    public void clearAll(){
        // Clearing uses a fresh editor and apply, so it runs asynchronously, unlike the setters'
        // commit calls.
        prefs.edit().clear().apply();
    }
    public String getUserId() {
        String decryptedUserId = null;
        try {
            // A missing "userId" entry passes null into Crypto.decrypt; any exception is caught
            // and the method returns null.
            decryptedUserId = Crypto.decrypt(prefs.getString("userId", null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return  decryptedUserId;
    }

    public boolean isEnglish() {
        // Defaults to true, so English is assumed until setEnglish(false) is stored.
        return prefs.getBoolean("lang", true);
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so it reports a first launch until setFirstTimeLaunch(false) is
        // committed.
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean bValue) {
            editor.putBoolean("IsFirstTimeLaunch", bValue);
            editor.commit();
    }

    public void setEnglish(boolean bValue) {
        editor.putBoolean("lang", bValue);
        editor.commit();
    }

    public void setLinkedAccounts(String userId) {
        try {
            userId = Crypto.encrypt(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        editor.putString("linked_accounts", userId);
        editor.commit();
    }

    public String getLinkedAccounts() {
        String decryptedAccounts = null;
        try {
            decryptedAccounts = Crypto.decrypt(prefs.getString("linked_accounts", null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptedAccounts;
    }
    public void setPrimary(String userId) {
        try {
            userId = Crypto.encrypt(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        editor.putString("primary", userId);
        editor.commit();
    }

    public String getPrimary() {
        String decryptedPrimary = null;
        try {
            decryptedPrimary = Crypto.decrypt(prefs.getString("primary", null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptedPrimary;
    }

    public void setUserId(String userId) {
        try {
            userId = Crypto.encrypt(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        editor.putString("userId", userId);
        editor.commit();
    }


}
