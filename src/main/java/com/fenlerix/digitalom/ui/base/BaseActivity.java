/*
 * Common base for the app's activities. It applies the LanguageManager locale to the base context
 * before the activity reads resources, and it ties EventBus registration to the visible lifecycle,
 * registering in onStart and unregistering in onStop. The two empty @Subscribe handlers for
 * network events give every subclass subscriber methods, which EventBus requires at register time.
 * Subclasses can override them to react to connectivity changes.
 */
package com.fenlerix.digitalom.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerix.digitalom.data.event.network.InternetConnectionEnabledEvent;
import com.fenlerix.digitalom.data.event.network.NoNetworkConnectionEvent;
import com.fenlerix.digitalom.data.language.LanguageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends AppCompatActivity {
    private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping newBase here makes strings and resources in every subclass come from the
        // language LanguageManager selects.
        super.attachBaseContext(LanguageManager.get().setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop keep the calls paired; a second
        // register without an unregister would make EventBus throw.
        registerEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.info("onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.info("onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void registerEvents() {
        logger.info("--> registerEvents <--");
        EventBus.getDefault().register(this);
    }

    private void unregisterEvents() {
        logger.info("--> unregisterEvents <--");
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(InternetConnectionEnabledEvent event) {

    }

    @Subscribe
    public void onEvent(NoNetworkConnectionEvent event) {

    }

}
