/*
 * Drives SystemInfoActivity as a user would: buttons are found by their text, dialogs are answered
 * once their title matches, and TestEnv.waitFor waits out background work until the progress HUD
 * is gone and the Realm records match. storeManuals installs two manuals by downloading and
 * unzipping them the way the app does. The update tests then rewrite the admin config, which the
 * server reads per request, to make a manual newer or point it at another zip. tearDown writes the
 * original config back, because every test in the JVM shares the one data directory.
 */
package com.fenlerix.digitalom.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
import com.fenlerix.digitalom.ui.feedback.CustomerFeedbackActivity;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The settings screen clears the stored manuals, checks for and installs updates, and
 * opens the feedback screen; then the outcomes of a check that asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

    /**
     * Path of the admin config inside the server's data directory; tests overwrite it and tearDown
     * restores it.
     */
    private static final String CONFIG = "admin-config/udtrucksom.json";
    private String config;
    private SystemInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        // Keeps the unedited text, so tests can derive their edits from it and tearDown can
        // restore it.
        config = TestEnv.readData(CONFIG);
        screen = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // TestEnv copies the data only once per JVM, so a config left edited would carry over into
        // later tests.
        TestEnv.writeData(CONFIG, config);
    }

    @Test
    public void clearAsksThenDeletesEveryManualFolderAndRecord() throws Exception {
        storeManuals();
        tap(R.string.clear_my_manuals);
        answerYes(R.string.clear_file);
        // The clear runs in the background; a null HUD together with no records left marks its
        // end.
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null && LocalManualManager.get().getLocalManuals().isEmpty());
        assertFalse(new File(FileUtils.getAppFilesDir(), "manuals/html").exists());
        assertFalse(new File(FileUtils.getAppFilesDir(), "manuals/pdf").exists());

        // a clear's message that arrives once the screen is collected is dropped
        SystemInfoActivity.UpdateHandler late = new SystemInfoActivity.UpdateHandler(screen);
        // Reaches the private weak reference by reflection and clears it, as if the screen had
        // been collected; running the message must then raise nothing.
        Field ref = SystemInfoActivity.UpdateHandler.class.getDeclaredField("activityRef");
        ref.setAccessible(true);
        ((WeakReference<?>) ref.get(late)).clear();
        late.sendEmptyMessage(MessageCode.CLEAR_MANUAL.value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDownloadsANewerAndARelinkedManual() throws Exception {
        storeManuals();
        // Puts a QuickGuide2 folder in the data directory, so the new link has something to serve.
        quickGuide2();
        // The first 2024-03-01 is the Quester Owner's Manual's last_update; QuickGuide.zip is Quon's link.
        TestEnv.writeData(CONFIG, config.replaceFirst("\"2024-03-01\"", "\"2024-06-01\"")
                .replaceFirst("QuickGuide\\.zip", "QuickGuide2.zip"));

        tap(R.string.check_update);
        answerYes(R.string.update_manual);
        // Waits for both installs: two records, with the Owner's Manual at its newer last_update.
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null && LocalManualManager.get().getLocalManuals().size() == 2
                && stored().contains("manuals/html/OwnerManual.zip@2024-06-01"));
        // Searches every dialog shown during the batch for the Downloading label.
        assertTrue(shown("Downloading..."));
        assertTrue(stored().contains("manuals/pdf/QuickGuide2.zip@2024-04-15"));
        String files = FileUtils.getAppFilesDir();
        // The folder of the old link is removed and the new one unzipped; the Owner's Manual is
        // reinstalled at its same path.
        assertFalse(new File(files, "manuals/pdf/QuickGuide").exists());
        assertTrue(new File(files, "manuals/pdf/QuickGuide2/QuickGuide2.pdf").exists());
        assertTrue(new File(files, "manuals/html/OwnerManual/index.html").exists());
    }

    /**
     * The check deletes nothing before Yes: No keeps a relinked manual. A manual that a listed
     * version still links stays when Yes installs the other version.
     */
    @Test
    public void nothingIsDeletedBeforeYesNorAManualThatAVersionStillLinks() throws Exception {
        storeManuals();
        quickGuide2();
        // Only relinks, with no date change, so the check offers the relinked manual alone.
        TestEnv.writeData(CONFIG, config.replaceFirst("QuickGuide\\.zip", "QuickGuide2.zip"));
        tap(R.string.check_update);
        // Answers No; nothing may be deleted, so the old record and its unzipped PDF remain.
        answer(R.string.update_manual, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stored().contains("manuals/pdf/QuickGuide.zip@2024-04-15"));
        File quickGuide = new File(FileUtils.getAppFilesDir(), "manuals/pdf/QuickGuide/QuickGuide.pdf");
        assertTrue(quickGuide.exists());

        JsonObject json = new Gson().fromJson(config, JsonObject.class);
        // Reaches the manuals of the second model of the second mapping entry; these indexes
        // depend on the layout of the data file.
        JsonArray quon = json.getAsJsonArray("mapping").get(1).getAsJsonObject().getAsJsonArray("models")
                .get(1).getAsJsonObject().getAsJsonArray("manuals");
        // Copies the first manual with the new link, so the config lists both the old zip and the
        // new one.
        JsonObject second = quon.get(0).deepCopy().getAsJsonObject();
        second.addProperty("download_link", "manuals/pdf/QuickGuide2.zip");
        quon.add(second);
        TestEnv.writeData(CONFIG, json.toString());
        tap(R.string.check_update);
        answerYes(R.string.update_manual);
        // Yes installs the new link, while the old record and file stay because a listed manual
        // still links QuickGuide.zip.
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null && stored().contains("manuals/pdf/QuickGuide2.zip@2024-04-15"));
        assertTrue(stored().contains("manuals/pdf/QuickGuide.zip@2024-04-15"));
        assertTrue(quickGuide.exists());
    }

    /**
     * Yes without network deletes nothing and ends the spinner; a download that fails leaves the
     * batch, and the others are still installed.
     */
    @Test
    public void anUpdateWithoutNetworkOrWithAFailedDownload() throws Exception {
        storeManuals();
        // Makes the Owner's Manual newer and points the Quick Guide at Missing.zip, whose download
        // the test expects to fail.
        TestEnv.writeData(CONFIG, config.replaceFirst("\"2024-03-01\"", "\"2024-06-01\"")
                .replaceFirst("QuickGuide\\.zip", "Missing.zip"));
        tap(R.string.check_update);
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Drops the network after the check has offered the update but before Yes, so only the
        // install step runs without a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        answerYes(R.string.update_manual);
        // Expects the no-internet toast, no HUD left open, and the installed files untouched.
        assertEquals(screen.getString(R.string.not_internet_plate_recognition), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ProgressHudHelper.hud);
        assertTrue(new File(FileUtils.getAppFilesDir(), "manuals/html/OwnerManual/index.html").exists());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(R.string.check_update);
        answerYes(R.string.update_manual);
        TestEnv.waitFor(() -> ProgressHudHelper.hud == null && stored().contains("manuals/html/OwnerManual.zip@2024-06-01"));
        // The failed download shows an error toast, but the Owner's Manual is still installed at
        // its newer date.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.error_get_update_file)));
        assertTrue(new File(FileUtils.getAppFilesDir(), "manuals/html/OwnerManual/index.html").exists());
    }

    @Test
    public void unchangedConfigNeedsNoUpdateAndABrokenOneIsABackendError() throws Exception {
        storeManuals();
        tap(R.string.check_update);
        // With the config unchanged, the check reports that no update is needed and keeps both
        // records.
        TestEnv.waitFor(() -> screen.getString(R.string.no_need_update).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, LocalManualManager.get().getLocalManuals().size());

        // Truncated JSON must surface as the backend error toast.
        TestEnv.writeData(CONFIG, "{\"mapping\": [");
        tap(R.string.check_update);
        TestEnv.waitFor(() -> screen.getString(R.string.error_from_backend).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackOpensItsScreenWhoseToolbarGoesBack() {
        tap(R.string.feedback);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerFeedbackActivity.class.getName(), next.getComponent().getClassName());
        CustomerFeedbackActivity feedback = Robolectric.buildActivity(CustomerFeedbackActivity.class, next).setup().get();
        ViewGroup toolbar = feedback.findViewById(R.id.toolbar);
        // Clicks each ImageButton in the toolbar, which includes its navigation button, and
        // expects the screen to finish.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(feedback.isFinishing());
    }

    private void tap(int text) {
        // Clicks the first visible view in the screen's window whose text is that string; a
        // missing label gives null and then a NullPointerException.
        TestEnv.findByText(screen.getWindow().getDecorView(), screen.getString(text)).performClick();
    }

    private void answerYes(int question) throws Exception {
        answer(question, DialogInterface.BUTTON_POSITIVE);
    }

    private void answer(int question, int button) throws Exception {
        // Waits until a showing dialog carries the question as its title, because dialogs can
        // appear only after background work. It then clicks the chosen button and idles the looper
        // so the button's handler runs.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && screen.getString(question).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A second version of the Quick Guide in storage, at manuals/pdf/QuickGuide2.zip.
     */
    private static void quickGuide2() throws Exception {
        // Creates the folder beside the original, copies the original PDF in under the new name,
        // and replaces any copy left by an earlier test.
        File copy = new File(TestEnv.dataDir, "manuals/pdf/QuickGuide2");
        copy.mkdirs();
        Files.copy(new File(TestEnv.dataDir, "manuals/pdf/QuickGuide/QuickGuide.pdf").toPath(), new File(copy, "QuickGuide2.pdf").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    private static String stored() {
        StringBuilder links = new StringBuilder();
        for (LocalManual manual : LocalManualManager.get().getLocalManuals()) {
            // Each record becomes link@last_update followed by a space, so a contains check
            // matches one record's pair.
            links.append(manual.getDownload_link()).append('@').append(manual.getLast_update()).append(' ');
        }
        return links.toString();
    }

    /**
     * Whether a HUD with the label was shown.
     */
    private static boolean shown(String label) {
        // Searches every dialog shown so far, not just the latest, so a HUD that has already
        // closed still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (TestEnv.findByText(dialog.getWindow().getDecorView(), label) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the Owner's Manual of class 63 in JP and the Quick Guide of class D3 in TH as the app
     * does: downloaded from storage, then unzipped.
     */
    private void storeManuals() throws Exception {
        // Pairs of vehicle class and country: 63 in JP gives the Owner's Manual, D3 in TH the
        // Quick Guide.
        for (String[] vehicle : new String[][] {{"63", "JP"}, {"D3", "TH"}}) {
            // Takes the first manual that getManuals returns for the pair.
            Manual manual = GetConfigManager.getInstance().getManuals(new Gson().fromJson(config, OMConfig.class), vehicle[0], vehicle[1]).get(0);
            DownloadManager.getInstance().getManualData(manual.getDownloadLink(), new DownloadListener() {
                public void onProgress(int progress) {
                }

                public void onFailed(String error) {
                }

                // When the download finishes, unzips it with the manual's metadata; the manual
                // type becomes a PDF flag, and the handler binds the task to this screen.
                public void onFinish(File path) {
                    new ManualUnzipTask(manual.getDownloadLink(), manual.getName(), manual.getLastUpdate(), manual.getIcon(), manual.getSize(),
                            "PDF".equals(manual.getManualType()), vehicle[0], vehicle[1], manual.getVersion(), manual.getVersionDate(),
                            manual.getVideo(), new SystemInfoActivity.UpdateHandler(screen)).start();
                }
            });
        }
        // Downloads and unzips run in the background; two records mean both have finished.
        TestEnv.waitFor(() -> LocalManualManager.get().getLocalManuals().size() == 2);
    }
}
