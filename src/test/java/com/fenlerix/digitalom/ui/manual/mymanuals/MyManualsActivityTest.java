/*
 * Drives MyManualsActivity under Robolectric on top of records in LocalManualManager. Those
 * records are either stored by a full search and download run or written by store with a link, a
 * product class and the date 2024-03-01. Rows come from laying out the RecyclerView by hand, and
 * taps and Yes go through the views and the newest AlertDialog. TestEnv.waitFor then polls until
 * the background download, unzip or delete has changed the store or the files and
 * ProgressHudHelper.hud is null. Reflection reaches private fields to clear the screen's weak
 * references or to hold Realm's STORE lock, so the test fixes the order of background work against
 * the main looper.
 */
package com.fenlerix.digitalom.ui.manual.mymanuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.ui.main.SearchResultActivity;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;
import com.fenlerix.digitalom.ui.search.SearchActivity;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

/**
 * My manuals lists the stored manuals, a tap opens / unzips / downloads one, Edit and a delete
 * icon remove one; the truck image follows the series of the stored manuals.
 */
@RunWith(RobolectricTestRunner.class)
public class MyManualsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a reset; truckImage resets again on each call.
        TestEnv.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void manualsStoredBySearchAreListedAndOneIsDeleted() throws Exception {
        // Each VIN goes through SearchActivity, and the first manual found is opened and
        // downloaded in a SearchResultActivity, so the store ends with the two manuals named
        // below.
        for (String vin : Arrays.asList("JNKQ63A0000012345", "JNKD3B00000067890")) {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.vinEditText)).setText(vin);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            TestEnv.findByText(search.getWindow().getDecorView(), search.getString(R.string.search)).performClick();
            // The search answers in the background; the intent for the result screen shows it has
            // finished.
            TestEnv.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
            Intent found = shadowOf(search).getNextStartedActivity();
            Manual manual = ((List<Manual>) found.getSerializableExtra("EXTRA_KEY_MANUALS")).get(0);
            // openManual is called directly on the first listed manual instead of a row tap.
            Robolectric.buildActivity(SearchResultActivity.class, found).setup().get().openManual(null, manual);
            clickYes();
            TestEnv.waitFor(() -> LocalManualManager.get().getLocalManualwithDownloadLink(manual.getDownloadLink()) != null);
        }
        // A bare detail page shows the last stored manual; clicking its toolbar's image buttons
        // starts My manuals, and that intent builds the screen under test.
        ManualDetailPageActivity page = Robolectric.buildActivity(ManualDetailPageActivity.class).setup().get();
        children(page.findViewById(R.id.toolbar)).stream().filter(v -> v instanceof ImageButton).forEach(View::performClick);
        MyManualsActivity activity = Robolectric.buildActivity(MyManualsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Owner's Manual", "Quick Guide"), names(activity));

        // actionButton toggles edit mode: its label becomes done_edit_manual and the rows show
        // their delete icons.
        TextView edit = activity.findViewById(R.id.actionButton);
        edit.performClick();
        assertEquals(activity.getString(R.string.done_edit_manual), edit.getText().toString());
        assertEquals(View.VISIBLE, rows(activity).get(0).findViewById(R.id.img_manual_item_delete).getVisibility());
        deleteFirst(activity);
        assertEquals(Arrays.asList("Quick Guide"), names(activity));
        assertEquals("Quick Guide", LocalManualManager.get().getLocalManuals().get(0).getName());
        // Deleting removes both the record and the unzipped folder.
        assertFalse(new File(activity.getFilesDir(), "manuals/html/OwnerManual").exists());
        // Deleting the last manual sends the user to SearchActivity.
        deleteFirst(activity);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * MyManualsPresenter.getSeries: one known series shows its truck, two series or an unknown
     * class show all trucks; after a delete, the next resume follows the manuals left.
     */
    @Test
    public void theTruckImageIsTheOneStoredSeriesElseAllTrucks() throws Exception {
        // One stored series, 63, gives img_quester; 63 with B3, or the unknown X9, gives
        // img_all_trucks.
        assertEquals(R.drawable.img_quester, truckImage("63"));
        assertEquals(R.drawable.img_all_trucks, truckImage("63", "B3"));
        assertEquals(R.drawable.img_all_trucks, truckImage("X9"));

        // Stores 63 and B3 again; deleting B3's record and resuming leaves only 63, so the image
        // turns to img_quester.
        truckImage("63", "B3");
        ActivityController<MyManualsActivity> screen = Robolectric.buildActivity(MyManualsActivity.class).setup();
        LocalManualManager.get().deleteManualInDB(LocalManualManager.get().getLocalManualwithDownloadLink("B3.zip"));
        screen.pause().resume();
        ImageView image = screen.get().findViewById(R.id.emptyImageView);
        assertEquals(R.drawable.img_quester, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * A download's callbacks and a delete's message that arrive once the screen is collected are
     * dropped; the download itself is kept.
     */
    @Test
    public void resultsArrivingAfterTheScreenIsCollectedAreDropped() throws Exception {
        store("manuals/html/OwnerManual.zip", "63");
        MyManualsActivity activity = Robolectric.buildActivity(MyManualsActivity.class).setup().get();
        // The only row has neither zip nor folder, so the tap asks, and Yes starts the download.
        rows(activity).get(0).performClick();
        clickYes();
        shadowOf(Looper.getMainLooper()).idle();
        MyManualsActivity.MyManualsHandler handler = field(activity, "handler");
        ((WeakReference<?>) field(field(activity, "adapter"), "activityRef")).clear();
        ((WeakReference<?>) field(handler, "activityWeakReference")).clear();
        ((ExecutorService) field(DownloadManager.getInstance(), "mExecutorService")).submit(() -> { }).get();
        // A delete result with no screen behind it must be ignored.
        handler.sendEmptyMessage(MessageCode.CLEAR_MANUAL.value);
        shadowOf(Looper.getMainLooper()).idle();
        // The downloaded zip stays on disk even though no screen took the callbacks.
        assertTrue(new File(activity.getFilesDir(), "manuals/html/OwnerManual.zip").isFile());
    }

    /**
     * Neither folder nor zip: asks, Yes downloads and unzips; zip only: unzipped again; folder:
     * opens its entry page.
     */
    @Test
    public void aTapDownloadsUnzipsOrOpensTheManual() throws Exception {
        // Only a record exists, no zip or folder, so the row shows its down icon and the tap asks
        // first.
        store("manuals/html/OwnerManual.zip", "63");
        MyManualsActivity activity = Robolectric.buildActivity(MyManualsActivity.class).setup().get();
        File folder = new File(activity.getFilesDir(), "manuals/html/OwnerManual");
        View row = rows(activity).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_manual_item_down).getVisibility());
        row.performClick();
        clickYes();
        TestEnv.waitFor(() -> folder.exists() && ProgressHudHelper.hud == null);
        assertEquals(View.INVISIBLE, rows(activity).get(0).findViewById(R.id.img_manual_item_down).getVisibility());

        // With the folder removed but the zip kept, a tap unzips again without a dialog, so no
        // clickYes follows.
        FileUtils.deleteDirectory(folder.getPath());
        rows(activity).get(0).performClick();
        TestEnv.waitFor(() -> new File(folder, "index.html").exists() && ProgressHudHelper.hud == null);

        // With the folder present the tap opens its index.html in the detail page.
        rows(activity).get(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualDetailPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file://" + folder + "/index.html", page.getStringExtra("url"));
    }

    /**
     * Resets first so only the given classes are stored, each under the link class + .zip, e.g.
     * (63, B3) stores 63.zip and B3.zip; returns the resource the empty-state image was created
     * from.
     */
    private static int truckImage(String... productClasses) throws Exception {
        TestEnv.reset();
        for (String productClass : productClasses) {
            store(productClass + ".zip", productClass);
        }
        MyManualsActivity activity = Robolectric.buildActivity(MyManualsActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.emptyImageView);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void store(String link, String productClass) {
        // Records without files; the link alone decides where the screen looks for a zip and a
        // folder.
        LocalManual manual = new LocalManual();
        manual.setDownload_link(link);
        manual.setProductClass(productClass);
        manual.setLast_update("2024-03-01");
        LocalManualManager.get().addOrUpdateManualInDB(manual);
    }

    /**
     * Taps the first delete icon and Yes while the store is held, so the main looper runs what the
     * tap queued before the deletion thread can finish, as on a device; then waits for the refresh.
     */
    private static void deleteFirst(MyManualsActivity activity) throws Exception {
        // The count is taken before the delete so the wait can require exactly one record fewer.
        int count = LocalManualManager.get().getLocalManuals().size();
        rows(activity).get(0).findViewById(R.id.img_manual_item_delete).performClick();
        // Realm's private static STORE is used as the lock; leaving the synchronized block
        // releases it and lets the deletion go on.
        Field store = Realm.class.getDeclaredField("STORE");
        store.setAccessible(true);
        synchronized (store.get(null)) {
            clickYes();
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestEnv.waitFor(() -> LocalManualManager.get().getLocalManuals().size() == count - 1 && ProgressHudHelper.hud == null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Only rows laid out inside the 1000 by 2000 area are returned, in child order.
     */
    private static List<View> rows(MyManualsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.manualsList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return children(list);
    }

    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }

    /**
     * Row names in display order, as read from each laid-out row.
     */
    private static List<String> names(MyManualsActivity activity) {
        return rows(activity).stream().map(row -> ((TextView) row.findViewById(R.id.tv_manual_item_name)).getText().toString())
                .collect(Collectors.toList());
    }
}
