/*
 * Starts the app process. Before any resources load, it records the system language, swaps the
 * base context for one set to the chosen language and installs MultiDex. In onCreate it publishes
 * the singleton, applies the language, and starts the density helper, the dialog library and App
 * Center analytics and crash reporting.
 */
package com.fenlerix.digitalom;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.fenlerix.digitalom.data.Config;
import com.fenlerix.digitalom.data.language.LanguageManager;
import com.fenlerix.digitalom.data.managers.network.NetworkManager;
import com.fenlerix.digitalom.util.DensityHelper;

import d.a.a.a.a.DialogLibrary;

public class App extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static App instance;
    public Context appContext;

    public static App getInstance() {
        return instance;
    }

    // check Network setting feature
    public boolean hasNetwork() {
        // Delegates to the NetworkManager singleton on every call; nothing is cached here.
        return NetworkManager.get().isNetworkAvailable();

    }

    @Override
    protected void attachBaseContext(Context base) {
        // save system current language
        LanguageManager.get().saveSystemCurrentLanguage(base);
        // Get the language set by system language
        base= LanguageManager.get().setLocal(base);
        // The context returned by setLocal, not the original base, becomes the application's base
        // context.
        super.attachBaseContext(base);
        // MultiDex.install reads from the attached base context, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageManager.get().onConfigurationChanged(getApplicationContext());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Published first, so anything started below that calls getInstance already sees this
        // object.
        instance = this;
        appContext = getApplicationContext();
        LanguageManager.get().setApplicationLanguage(this);
        // initial DensityHelper Class
        DensityHelper.init(this);
        // initialize with the application
        DialogLibrary.init(this);
        // Analytics and Crashes are started together with the key held in Config; no other App
        // Center modules are enabled.
        AppCenter.start(this, Config.APP_CENTER_SECRET, Analytics.class, Crashes.class);
    }
}
