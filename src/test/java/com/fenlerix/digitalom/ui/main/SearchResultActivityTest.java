/*
 * Drives SearchResultActivity under Robolectric with the manual list that open builds from the
 * admin config for a product class and country. setUp resets TestEnv and opens class 63 in JP for
 * every test. Most tests then tap a row or call openManual directly and answer the confirm dialog
 * through clickYes. They poll TestEnv.waitFor until the background download or unzip has stored a
 * record, written files or shown a toast, and ProgressHudHelper.hud is null again. storeZip puts a
 * zip on disk plus its LocalManualManager record, so a tap finds a kept file rather than
 * downloading anew.
 */
package com.fenlerix.digitalom.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.managers.download.DownloadListener;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.managers.udtrucksom.GetConfigManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.data.model.OMConfig;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A manual tapped in vehicle 1's results (the extras SearchActivity sends), then openManual's
 * other branches and a zip entry that escapes its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * The screen under test; open replaces it, so a test that calls open again works on the new
     * screen.
     */
    private SearchResultActivity activity;
    /**
     * The app's files directory, where downloads, unzipped folders and stored zips all live;
     * expected urls and paths are built from it.
     */
    private File files;

    @Before
    public void setUp() throws Exception {
        // Reset runs before open so the screen is built on a fresh environment in each test.
        TestEnv.reset();
        // Product class 63 in JP; the assertions below show its first row is the HTML manual at
        // manuals/html/OwnerManual.zip.
        open("63", "JP");
        files = activity.getFilesDir();
    }

    @Test
    public void aTapDownloadsUnzipsAndStoresTheManualAndTheNextOpensIt() throws Exception {
        ImageView header = activity.findViewById(R.id.mainHeadImage);
        // Class 63's header is checked by the drawable resource it was created from, img_quester.
        assertEquals(R.drawable.img_quester, shadowOf(header.getDrawable()).getCreatedFromResId());
        // an earlier download with its own listener: this one's progress still reaches this HUD
        DownloadManager.getInstance().getManualData("manuals/pdf/QuickGuide.zip", new DownloadListener() {
            public void onProgress(int progress) {
            }

            public void onFailed(String error) {
            }

            public void onFinish(File path) {
            }
        });
        // The first tap finds neither folder nor zip, so it asks before downloading; Yes starts
        // the download.
        tap(0);
        clickYes();
        // Both conditions are needed: the record shows the download was stored, and the null hud
        // shows the last HUD was dismissed.
        TestEnv.waitFor(() -> !LocalManualManager.get().getLocalManuals().isEmpty() && ProgressHudHelper.hud == null);
        // dialogs: asked, the pie HUD (its view: a ProgressBar first), the unzip spinner
        ViewGroup pie = ShadowDialog.getShownDialogs().get(1).findViewById(android.R.id.custom);
        assertEquals(100, ((ProgressBar) ((ViewGroup) pie.getChildAt(0)).getChildAt(0)).getProgress());
        assertEquals("manuals/html/OwnerManual.zip", LocalManualManager.get().getLocalManuals().get(0).getDownload_link());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.img_manual_item_down).getVisibility());

        // The second tap finds the unzipped folder and opens it instead of asking: the link
        // manuals/html/OwnerManual.zip becomes files/manuals/html/OwnerManual/index.html.
        tap(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualDetailPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("file://" + files + "/manuals/html/OwnerManual/index.html", open.getStringExtra("url"));
        // The default true makes this pass only if the extra is present and false.
        assertFalse(open.getBooleanExtra("isPDF", true));
    }

    /**
     * A zip with a current record is unzipped, not downloaded; a PDF then opens in the viewer.
     */
    @Test
    public void aZipAloneIsUnzippedAndAPdfOpensInTheViewer() throws Exception {
        // Class D3 in TH lists the PDF quick guide first.
        open("D3", "TH");
        // With a zip and its record already stored, the tap below unzips without a dialog, so no
        // clickYes follows.
        storeZip("manuals/pdf/QuickGuide.zip", "2024-04-15", "QuickGuide.pdf");
        tap(0);
        File pdf = new File(files, "manuals/pdf/QuickGuide/QuickGuide.pdf");
        // Unzipping QuickGuide.zip puts QuickGuide.pdf in a folder named after the zip,
        // manuals/pdf/QuickGuide.
        TestEnv.waitFor(() -> pdf.isFile() && ProgressHudHelper.hud == null);

        tap(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isPDF", false));
        // Building the detail screen from the same intent shows how the extras are used: a PDF
        // goes through the bundled pdf.js viewer with the file url as its file parameter, and file
        // access from file urls is turned on.
        ManualDetailPageActivity detail = Robolectric.buildActivity(ManualDetailPageActivity.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.webViewLayout)).getChildAt(0);
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=file://" + pdf, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getAllowFileAccessFromFileURLs());
    }

    @Test
    public void anEntryEscapingTheFolderIsRefused() throws Exception {
        // The entry ../x would resolve to manuals/html/x, outside the OwnerManual folder; the
        // unzip must report error_decompression and nothing may land there.
        storeZip("manuals/html/OwnerManual.zip", "2024-03-01", "index.html", "../x");
        tap(0);
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null
                && activity.getString(R.string.error_decompression).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(files, "manuals/html/x").exists());
    }

    /**
     * A kept zip of an older update is offered for download again, and Yes stores the current one.
     */
    @Test
    public void aZipOfAnOlderUpdateIsDownloadedAgain() throws Exception {
        // A date older than the 2024-03-01 the record ends with makes the kept zip count as old,
        // so the tap asks to download.
        storeZip("manuals/html/OwnerManual.zip", "2023-01-01", "index.html");
        tap(0);
        clickYes();
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null
                && "2024-03-01".equals(LocalManualManager.get().getLocalManualLastModified("manuals/html/OwnerManual.zip")));
    }

    /**
     * Storage refusing a manual (404) ends the HUD; an empty answer is downloaded and fails to
     * unzip.
     */
    @Test
    public void aRefusedOrEmptyDownloadEndsItsHud() throws Exception {
        // Nothing is served for this link, so the download is refused and only the ending of the
        // HUD is checked.
        download("manuals/html/Missing.zip");
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null);
        // An empty body downloads, but it is no zip, so the unzip step fails with the toast.
        TestEnv.writeData("manuals/html/Empty.zip", "");
        download("manuals/html/Empty.zip");
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null
                && activity.getString(R.string.error_decompression).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Without extras the header shows all trucks; a message after the screen is collected is
     * dropped.
     */
    @Test
    public void aBareStartShowsAllTrucksAndALateMessageIsDropped() throws Exception {
        SearchResultActivity bare = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        ImageView header = bare.findViewById(R.id.mainHeadImage);
        assertEquals(R.drawable.img_all_trucks, shadowOf(header.getDrawable()).getCreatedFromResId());

        // Both fields are private, so reflection reaches the handler and its weak reference;
        // clearing the reference stands for the screen being collected.
        Field field = SearchResultActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(bare);
        field = SearchResultActivity.MessageHandler.class.getDeclaredField("activityRef");
        field.setAccessible(true);
        ((WeakReference<?>) field.get(handler)).clear();
        // Passes if handling this message with no screen behind it throws nothing.
        handler.sendEmptyMessage(MessageCode.DECOMPRESS_FILE.value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls openManual with no row view and a Manual holding only the link, so links outside the
     * list can be tried.
     */
    private void download(String link) {
        Manual manual = new Manual();
        manual.setDownloadLink(link);
        activity.openManual(null, manual);
        clickYes();
    }

    /**
     * Presses the positive button of the newest dialog, which must be an AlertDialog.
     */
    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * A zip of the entries at the link's place, recorded with the given date.
     */
    private void storeZip(String link, String lastUpdate, String... entries) throws Exception {
        // The zip sits at the link's own path under the files directory, where the screen looks
        // for it.
        File file = new File(files, link);
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // Each entry gets one byte, x.
                zip.write('x');
            }
        }
        // The record with this link and date is what makes the screen treat the file as a kept
        // download.
        LocalManual manual = new LocalManual();
        manual.setDownload_link(link);
        manual.setLast_update(lastUpdate);
        LocalManualManager.get().addOrUpdateManualInDB(manual);
    }

    private void open(String productClass, String country) throws Exception {
        // The list is what GetConfigManager picks from the admin config for this class and
        // country, put into the extras SearchActivity sends; putExtra needs it cast to
        // Serializable.
        OMConfig config = new Gson().fromJson(TestEnv.readData("admin-config/udtrucksom.json"), OMConfig.class);
        Intent intent = new Intent().putExtra("EXTRA_KEY_PRODUCT_CLASS", productClass).putExtra("EXTRA_KEY_COUNTRY_OF_OPERATION", country)
                .putExtra("EXTRA_KEY_MANUALS", (Serializable) GetConfigManager.getInstance().getManuals(config, productClass, country));
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private View row(int position) {
        // Idling the main looper first lets queued list updates reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.searchResultList);
        // ORing the size with EXACTLY builds an exact measure spec; a RecyclerView creates its
        // rows only on layout, so without this findViewByPosition would return null.
        list.measure(1000 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void tap(int position) {
        row(position).performClick();
    }
}
