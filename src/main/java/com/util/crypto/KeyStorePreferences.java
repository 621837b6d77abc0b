/*
 * Persists the Base64 IV and the RSA-wrapped AES key as strings under fixed keys in the private
 * SharedPreferences file KEYSTORE_SETTING, where KeyStoreCipher reads and writes them.
 */
package com.util.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyStorePreferences {

    private SharedPreferences preferences;

    public KeyStorePreferences(Context context) {
        preferences = context.getSharedPreferences("KEYSTORE_SETTING"
                , Context.MODE_PRIVATE);
    }

    private void putValue(String name, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the new value.
        preferences.edit().putString(name, value).apply();
    }

    private String getValue(String name) {
        // A missing entry reads as "".
        return preferences.getString(name, "");
    }

    public String getIv() {
        return this.getValue("PREF_KEY_IV");
    }

    public void setIv(String iv) {
        this.putValue("PREF_KEY_IV", iv);
    }

    public String getAesKey() {
        return this.getValue("PREF_KEY_AES");
    }

    public void setAesKey(String aesKey) {
        this.putValue("PREF_KEY_AES", aesKey);
    }
}
