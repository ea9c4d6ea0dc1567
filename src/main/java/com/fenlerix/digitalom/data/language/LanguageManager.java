package com.fenlerix.digitalom.data.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.fenlerix.digitalom.util.LanguageSettings;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Applies the language chosen on the settings screen. Index 0 follows the system's language, the
 * others name a language the app carries strings for.
 */
public class LanguageManager {

    /**
     * Spinner entries, string resource names in the order of the saved index.
     */
    private static final List<String> LANGUAGES = Arrays.asList("language_system", "language_english", "language_japanese");
    private static final Locale[] LOCALES = {null, Locale.ENGLISH, Locale.JAPANESE};

    private static LanguageManager instance;
    private Locale systemLocale = Locale.getDefault();

    public static synchronized LanguageManager get() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public List<String> getLanguages() {
        return LANGUAGES;
    }

    /**
     * Keeps the system's language before the app overrides it.
     */
    public void saveSystemCurrentLanguage(Context context) {
        systemLocale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    /**
     * The locale of the saved index; the system's for index 0 or an unknown index.
     */
    private Locale getSelectedLocale(Context context) {
        int index = LanguageSettings.getInstance(context).getLanguageSelect();
        return index > 0 && index < LOCALES.length ? LOCALES[index] : systemLocale;
    }

    /**
     * Returns a context whose configuration carries the chosen language.
     */
    public Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getSelectedLocale(context));
        return context.createConfigurationContext(config);
    }

    /**
     * Applies the chosen language to the application's resources.
     */
    @SuppressWarnings("deprecation")
    public void setApplicationLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(getSelectedLocale(context));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    public void saveSelectLanguage(Context context, int position) {
        LanguageSettings.getInstance(context).setLanguageSelect(position);
        setApplicationLanguage(context);
    }

    /**
     * Starts the screen anew so that its attachBaseContext applies the saved language.
     */
    public void restartActivity(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
