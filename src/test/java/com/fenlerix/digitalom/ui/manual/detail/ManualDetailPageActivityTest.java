/*
 * Builds ManualDetailPageActivity under Robolectric with and without the url and isPDF extras. It
 * checks which url the WebView last loaded, which activity was started next, and the WebView's
 * file access settings. The shown manual outlives the screen: the first test relies on a later
 * bare start loading the url an earlier screen was given. The second test sets that remembered url
 * directly in Prefs under DEFAULT_SHOW_MANUAL. Each test calls TestEnv.reset itself, since there
 * is no setup method.
 */
package com.fenlerix.digitalom.ui.manual.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.ui.config.SystemInfoActivity;
import com.fenlerix.digitalom.ui.manual.mymanuals.MyManualsActivity;
import com.fenlerix.digitalom.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * No manual shows the add button (to the search); the url extra's manual is shown, and again
 * later without extras; the toolbar opens My manuals and the settings; once that manual is gone the
 * page restarts in place of itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualDetailPageActivityTest {

    @Test
    public void showsTheAddButtonThenTheGivenManualThenTheLastOne() throws Exception {
        TestEnv.reset();
        // With no extras and nothing remembered, the page offers the add button.
        Activity empty = Robolectric.buildActivity(ManualDetailPageActivity.class).setup().get();
        View add = empty.findViewById(R.id.addManualButton);
        assertEquals(View.VISIBLE, add.getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        add.performClick();
        assertEquals(SearchActivity.class.getName(), started(empty));

        // The page must exist on disk, since a url whose file is missing is not shown, as the
        // second test checks.
        File page = new File(empty.getFilesDir(), "manuals/html/OwnerManual/index.html");
        page.getParentFile().mkdirs();
        page.createNewFile();
        String url = "file://" + page;
        Intent intent = new Intent().putExtra("url", url).putExtra("isPDF", false);
        assertEquals(url, loadedUrl(Robolectric.buildActivity(ManualDetailPageActivity.class, intent).setup().get()));

        // Without extras the url the previous screen was given is loaded again, and the add button
        // is gone.
        Activity later = Robolectric.buildActivity(ManualDetailPageActivity.class).setup().get();
        assertEquals(url, loadedUrl(later));
        assertEquals(View.GONE, later.findViewById(R.id.addManualButton).getVisibility());
        ArrayList<View> navigation = new ArrayList<>();
        // The My manuals entry is found by content description, not by visible text.
        later.findViewById(R.id.toolbar).findViewsWithText(navigation, later.getString(R.string.my_manuals),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navigation.get(0).performClick();
        assertEquals(MyManualsActivity.class.getName(), started(later));
        // Settings is found by its visible text anywhere in the window.
        TestEnv.findByText(later.getWindow().getDecorView(), later.getString(R.string.settings)).performClick();
        assertEquals(SystemInfoActivity.class.getName(), started(later));

        // Once the remembered page is deleted, a bare start launches a new
        // ManualDetailPageActivity and finishes itself.
        page.delete();
        Activity gone = Robolectric.buildActivity(ManualDetailPageActivity.class).setup().get();
        assertEquals(ManualDetailPageActivity.class.getName(), started(gone));
        assertTrue(gone.isFinishing());
    }

    /**
     * A url extra whose file is missing shows the saved manual and keeps it saved; its script may
     * read no other file nor origin.
     */
    @Test
    public void aMissingGivenPageShowsTheSavedManual() throws Exception {
        TestEnv.reset();
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "manuals/html/OwnerManual/index.html");
        page.getParentFile().mkdirs();
        page.createNewFile();
        String url = "file://" + page;
        Prefs.getEdit().putString("DEFAULT_SHOW_MANUAL", url).commit();
        // The remembered page exists; the extra points at url + .gone, which does not.
        Intent missing = new Intent().putExtra("url", url + ".gone").putExtra("isPDF", false);
        Activity activity = Robolectric.buildActivity(ManualDetailPageActivity.class, missing).setup().get();
        assertEquals(url, loadedUrl(activity));
        // Falling back leaves the saved url in place instead of replacing it with the missing one.
        assertEquals(url, Prefs.get().getString("DEFAULT_SHOW_MANUAL", ""));
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webViewLayout)).getChildAt(0);
        // Unlike the PDF viewer page in SearchResultActivityTest, an HTML manual gets neither
        // universal nor file access from file urls.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The WebView is the first child of webViewLayout.
     */
    private static String loadedUrl(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.webViewLayout);
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl();
    }
}
