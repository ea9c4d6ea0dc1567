package com.fenlerix.digitalom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlerix.digitalom.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: App from the manifest, then the launcher LaunchActivity, against the stand-in
 * server; prints the screen it leads to. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestEnv.reset();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print(launch);
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (next != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + TestEnv.screenTexts(activity));
    }
}
