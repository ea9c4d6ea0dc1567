/*
 * Follows LaunchActivity to IntroActivity and then to ManualDetailPageActivity by building each
 * started intent with Robolectric and comparing its component class. The FIRST_OPEN flag decides
 * the route: the test reads it with a default of true, Done stores false, and Skip leaves it
 * unwritten. A second launch in the same test therefore skips the intro.
 */
package com.fenlerix.digitalom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.ui.intro.IntroActivity;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * First launch shows the intro, Done stores FIRST_OPEN=false and opens the manual screen,
 * later launches go straight there.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void firstLaunchShowsIntroThenLaterLaunchesGoToTheManual() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intro = shadowOf(launch).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        assertTrue(TestEnv.screenTexts(activity).contains("SKIP"));
        // The intro has three pages, NEXT on the first two and DONE on the last. Buttons are found
        // by their visible text, so a changed page count or label gives null here and performClick
        // throws.
        for (int i = 0; i < 3; i++) {
            findButton(activity, i < 2 ? "NEXT" : "DONE").performClick();
        }
        assertFalse(Prefs.get().getBoolean("FIRST_OPEN", true));
        assertEquals(ManualDetailPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Uses the same preferences, where Done stored false, so this launch goes straight to the
        // manual screen.
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(ManualDetailPageActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void skipOpensTheManualWithoutStoringTheFlag() {
        // Built without a launch intent. The flag below still reads as its default true because
        // Skip never writes it.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        findButton(activity, "SKIP").performClick();
        assertEquals(ManualDetailPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Prefs.get().getBoolean("FIRST_OPEN", true));
    }

    private static Button findButton(IntroActivity activity, String text) {
        // Searches the whole window for the first visible view with exactly this text. A miss
        // returns null, and the cast fails if the view found is not a Button.
        return (Button) TestEnv.findByText(activity.getWindow().getDecorView(), text);
    }
}
