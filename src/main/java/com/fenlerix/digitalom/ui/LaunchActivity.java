/*
 * Routes each app launch: it reads a first-open flag from Prefs and starts the intro screen when
 * the flag is true, otherwise the manual detail screen. In both cases it finishes itself, so back
 * navigation never returns here. onStart and onResume only log.
 */
package com.fenlerix.digitalom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.ui.intro.IntroActivity;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaunchActivity extends Activity {

    private static final Logger LOGGER = LoggerFactory.getLogger(LaunchActivity.class.getSimpleName());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check it is first open
        boolean first = Prefs.get().getBoolean("FIRST_OPEN", true);
        // Prefs yields the default true while FIRST_OPEN has never been stored; nothing in this
        // class writes it.
        if (first) {
            // go to Intro Page
            startActivity(new Intent(this, IntroActivity.class));
            // Finishing in both branches removes this activity from the back stack.
            finish();
        } else {
            // go to Manual Screen
            startActivity(new Intent(this, ManualDetailPageActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LOGGER.info("on Start()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOGGER.info("on Resume()");
    }
}
