/*
 * Stores the selected language index in the private language_setting preferences, while the
 * current Locale lives only in memory and starts as English. getInstance builds one shared
 * instance with double-checked locking on the volatile field, so the context from the first call
 * is the one kept.
 */
package com.fenlerix.digitalom.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSettings {

    private static volatile LanguageSettings instance;

    private final SharedPreferences preferences;

    public LanguageSettings(Context context) {
        preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public static LanguageSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageSettings.class) {
                if (instance == null) {
                    instance = new LanguageSettings(context);
                }
            }
        }
        return instance;
    }

    private Locale locale = Locale.ENGLISH;

    public int getLanguageSelect() {
        // Returns 0 when no selection has been saved.
        return preferences.getInt("language_select", 0);
    }

    public void setLanguageSelect(int languageType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("language_select", languageType);
        // commit writes synchronously, so the value is stored when this returns.
        editor.commit();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
