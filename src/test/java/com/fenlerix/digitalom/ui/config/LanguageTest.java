/*
 * Tests language switching. The languageSpinner on SystemInfoActivity lists the system language at
 * index 0, then English and Japanese, and picking an entry finishes the screen and starts it again
 * in that language. The other tests call LanguageManager directly: a saved index lasts through
 * TestEnv.reset and applies from the launch screen on, and index 0 follows whichever system
 * language was saved. The assertions read real string resources.
 */
package com.fenlerix.digitalom.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.language.LanguageManager;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.ui.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The settings spinner switches the app's language, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void spinnerSwitchesTheScreenToJapaneseAndBackToTheSystemLanguage() {
        SystemInfoActivity screen = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        Spinner spinner = screen.findViewById(R.id.languageSpinner);
        SpinnerAdapter adapter = spinner.getAdapter();
        String[] entries = new String[adapter.getCount()];
        for (int i = 0; i < entries.length; i++) {
            // Reads the labels from the drop-down rows' text1 views, so the check covers the text
            // the user sees in the list.
            entries[i] = ((TextView) adapter.getDropDownView(i, null, spinner).findViewById(R.id.text1)).getText().toString();
        }
        assertEquals("System language|English|日本語", String.join("|", entries));
        assertEquals(0, spinner.getSelectedItemPosition());

        // Index 2 is Japanese. choose returns the restarted screen, whose spinner must show the
        // saved choice.
        screen = choose(screen, 2);
        assertEquals(2, ((Spinner) screen.findViewById(R.id.languageSpinner)).getSelectedItemPosition());
        assertTrue(TestEnv.screenTexts(screen).contains("更新を確認"));
        // The application context's resources are switched as well, not just the restarted
        // activity.
        assertEquals("設定", app.getString(R.string.settings));

        // Index 0 goes back to the system language, which the test expects to be English here.
        screen = choose(screen, 0);
        assertTrue(TestEnv.screenTexts(screen).contains("Check for updates"));
    }

    @Test
    public void savedIndexIsKeptForANewStart() throws Exception {
        LanguageManager.get().saveSelectLanguage(app, 2);
        // Marks the intro as seen, so the launch below opens the home screen.
        Prefs.getEdit().putBoolean("FIRST_OPEN", false).commit();
        // Clears singletons such as LanguageSettings but keeps the preferences file, so the
        // language must be read back from what was saved.
        TestEnv.reset();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertTrue(TestEnv.screenTexts(home).contains("説明書を追加"));
    }

    @Test
    public void indexZeroFollowsTheSavedSystemLanguage() {
        Configuration japanese = new Configuration(app.getResources().getConfiguration());
        japanese.setLocale(Locale.JAPANESE);
        // Saves the system language from a Japanese context, so index 0, the default, renders
        // Japanese.
        LanguageManager.get().saveSystemCurrentLanguage(app.createConfigurationContext(japanese));
        assertEquals("設定", LanguageManager.get().setLocal(app).getString(R.string.settings));
        // An explicit English choice overrides the saved system language.
        LanguageManager.get().saveSelectLanguage(app, 1);
        assertEquals("Settings", LanguageManager.get().setLocal(app).getString(R.string.settings));
    }

    /**
     * Picks a spinner entry and returns the screen restarted in its place.
     */
    private static SystemInfoActivity choose(SystemInfoActivity screen, int position) {
        ((Spinner) screen.findViewById(R.id.languageSpinner)).setSelection(position);
        // Lets the main looper deliver the selection; only then is the screen finishing and its
        // replacement started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(SystemInfoActivity.class, restart).setup().get();
    }
}
