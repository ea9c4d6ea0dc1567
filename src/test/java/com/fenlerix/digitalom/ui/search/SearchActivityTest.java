/*
 * Drives the search screen through its Search button. A valid VIN opens the result screen with the
 * product class and manuals from the server. Badly formed input is refused with a toast before any
 * request, and a chassis search sends a padded chassis number. A vehicle that is not found, or a
 * missing network, is reported by toast. Each test runs after TestEnv.reset() on a freshly built,
 * set-up activity.
 */
package com.fenlerix.digitalom.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.ui.main.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A VIN search against the stand-in server, then validateInput's branches and the reported failures.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Kept so a test can drive the activity's lifecycle, as the stop and restart below do.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void vinSearchOpensTheResultsWithTheVehiclesManuals() throws Exception {
        search(R.id.vinEditText, "JNKQ63A0000012345");
        Intent results = waitForStart();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("63", results.getStringExtra("EXTRA_KEY_PRODUCT_CLASS"));
        List<?> manuals = (List<?>) results.getSerializableExtra("EXTRA_KEY_MANUALS");
        assertEquals("manuals/html/OwnerManual.zip", ((Manual) manuals.get(0)).getDownloadLink());
    }

    @Test
    public void wrongInputIsRefusedAShortChassisNumberIsPaddedAndAVinSearchFollowsOnReturn() throws Exception {
        int requests = TestEnv.server.requests().size();
        // Sixteen characters, one short of the seventeen-character VIN that the first test
        // accepts, so the input is refused.
        search(R.id.vinEditText, "JNKQ63A000001234");
        assertEquals(activity.getString(R.string.error_vin), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.toggleCriteriaButton).performClick();
        // A chassis series with no chassis number is refused as well.
        search(R.id.chassisSeriesEditText, "CD5ZA");
        assertEquals(activity.getString(R.string.error_chassis_id), ShadowToast.getTextOfLatestToast());
        // The count is unchanged: neither refused search reached the server.
        assertEquals(requests, TestEnv.server.requests().size());

        ((EditText) activity.findViewById(R.id.chassisSeriesEditText)).setText("CD5ZA");
        search(R.id.chassisNoEditText, "789");
        assertEquals("D3", waitForStart().getStringExtra("EXTRA_KEY_PRODUCT_CLASS"));
        // The number 789 goes out left-padded to six digits and joined to the series with a
        // hyphen, as CD5ZA-000789. It is the first request after the refusals.
        assertTrue(TestEnv.server.requests().get(requests).contains("chassis=CD5ZA-000789"));

        // After pause, stop, restart and resume, a VIN search still opens the results.
        controller.pause().stop().restart().resume();
        search(R.id.vinEditText, "JNKQ63A0000012345");
        assertEquals("63", waitForStart().getStringExtra("EXTRA_KEY_PRODUCT_CLASS"));
    }

    @Test
    public void unknownVehicleAndNoNetworkAreReported() throws Exception {
        search(R.id.vinEditText, "JNKQ63A0000099999");
        // The not-found answer arrives from the server asynchronously, so the test polls for the
        // toast.
        TestEnv.waitFor(() -> activity.getString(R.string.error_not_found).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search(R.id.vinEditText, "JNKQ63A0000012345");
        // Checked without waiting: with no active network the toast is already shown when the
        // click returns.
        assertEquals(activity.getString(R.string.not_internet_plate_recognition), ShadowToast.getTextOfLatestToast());
    }

    private void search(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        // The clock moves three seconds ahead before each click, so searches made one after
        // another within a test are spaced apart in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        TestEnv.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.search)).performClick();
    }

    private Intent waitForStart() throws Exception {
        // Peeks until a start is recorded, then takes it off the queue, so a later call waits for
        // a new start instead of returning this one.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
