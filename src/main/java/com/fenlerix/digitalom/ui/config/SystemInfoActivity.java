/*
 * Settings screen that switches the app language, clears downloaded manuals and updates them from
 * the server config. An update runs as a chain: onCheckUpdate resets the queues and asks the
 * presenter for the config, and showConfig compares it with the local manuals to fill manuals and
 * replacedManuals. confirmUpdate then asks the user, deletes replaced and stale folders and starts
 * one download per queued manual. The last download to end starts decompressManuals, whose unzip
 * tasks report back through UpdateHandler. pendingCount tracks outstanding downloads, while the
 * handler keeps its own count of outstanding unzips.
 */
package com.fenlerix.digitalom.ui.config;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.language.LanguageManager;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.data.managers.download.DownloadListener;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.data.model.OMConfig;
import com.fenlerix.digitalom.databinding.ActivitySystemInfoBinding;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.feedback.CustomerFeedbackActivity;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.LanguageSettings;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.util.ToastUtils;

import d.a.a.a.b.DialogBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SystemInfoActivity extends BaseActivity implements ConfigView {
    /**
     * Attached in onCreate and detached in onDestroy; config results reach this activity only
     * through it.
     */
    private SystemInfoPresenter presenter;
    private ActivitySystemInfoBinding binding;
    /**
     * True until the spinner's first selection callback has been consumed.
     */
    private boolean ignoreSelection;
    /**
     * Created in initData; it receives the clearing thread's result and is passed to every
     * ManualUnzipTask.
     */
    private UpdateHandler handler;
    /**
     * Config manuals queued for download: filled by showConfig, shrunk when a download fails,
     * reset by clearManuals.
     */
    private List<Manual> manuals;
    /**
     * Local manuals that a relinked version replaces, deleted once the update is confirmed.
     */
    private List<LocalManual> replacedManuals = new ArrayList<>();
    /**
     * The clear-manuals dialog is built on first use and shown again on later taps.
     */
    private DialogBuilder dialog;
    /**
     * Built once; its Yes action reads manuals and replacedManuals at click time, so it always
     * acts on the latest check.
     */
    private DialogBuilder updateDialog;
    /**
     * Outstanding downloads: set to the queue size before downloading, decremented by each finish
     * or failure; reaching zero starts the unzip phase.
     */
    private int pendingCount;
    private CountDownLatch countDownLatch = new CountDownLatch(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        setupBinding();
        setupToolbar();
        // initData must run before any dialog, config result or download dereferences handler or
        // manuals.
        initData();
        setupLanguageSpinner();
    }

    @Override
    protected void onDestroy() {
        // Detaching first unregisters the presenter from EventBus and drops this view, so a late
        // config event no longer reaches a destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupLanguageSpinner() {
        // commit writes SETTING synchronously before the adapter is built, because LanguageAdapter
        // reads it when inflating rows.
        Prefs.getEdit().putString("SETTING","SETTING").commit();
        ignoreSelection = true;
        LanguageAdapter dataAdapter = new LanguageAdapter(this, R.layout.spinner_info_dropdown_item, LanguageManager.get().getLanguages());
        binding.languageSpinner.setAdapter(dataAdapter);
        // The saved language index must be a valid position in LanguageManager's language list.
        binding.languageSpinner.setSelection(LanguageSettings.getInstance(this).getLanguageSelect());
        binding.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // the first callback comes from the initial setSelection and is ignored
                if (!ignoreSelection) {
                    // Saving before the restart lets the new instance's attachBaseContext, which
                    // goes through LanguageManager, pick up the chosen language.
                    LanguageManager.get().saveSelectLanguage(getApplicationContext(), position);
                    LanguageManager.get().restartActivity(SystemInfoActivity.this);
                }
                // Cleared after every callback, so at most the first callback is ever skipped.
                ignoreSelection = false;
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_system_info, null);
        binding.setActivity(this);
    }

    private void initPresenter() {
        presenter = new SystemInfoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    public void onCheckUpdate(View view) {
        // Emptying both queues first keeps results from an earlier check from being downloaded
        // again.
        clearManuals();
        // The answer arrives later, through presenter events, as showConfig or a toast.
        presenter.requestConfig();
    }

    public void onGoToFeedback(View view) {
        startActivity(new Intent(this, CustomerFeedbackActivity.class));
    }

    public void onClearMyManuals(View view) {
        if (null == dialog) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle(getString(R.string.clear_file));
            builder.addButton(getString(R.string.button_yes), (clickedDialog, which, text) -> {
                clickedDialog.dismiss();
                // The spinner stays until UpdateHandler receives CLEAR_MANUAL and calls
                // hideLoading.
                ProgressHudHelper.showSpinner(this, getResources().getString(R.string.deleting), false);
                // File and database work runs off the main thread, and the result is posted back
                // through handler.
                new Thread(() -> {
                    List<LocalManual> localManuals = LocalManualManager.get().getLocalManuals();
                    for (LocalManual localManual : localManuals) {
                        // Only records reported valid have their files removed.
                        if(localManual.isValid()) {
                            String downloadLink = localManual.getDownload_link();
                            String path = FileUtils.getAppFilesDir() + File.separator + downloadLink;
                            File file = new File(path);
                            // The whole folder holding the download is removed. For example, a
                            // link sub/m.zip gives <files dir>/sub/m.zip, whose parent <files
                            // dir>/sub is deleted; string concatenation turns the File into its
                            // path.
                            path = "" + file.getParentFile();
                            FileUtils.deleteDirectory(path);
                        }
                    }
                    // After the loop: deleting the records invalidates every entry of the list.
                    LocalManualManager.get().deleteAllManualsInDB();
                    // Message.obtain takes a message from the shared pool instead of allocating
                    // one.
                    Message msg = Message.obtain();
                    msg.what = MessageCode.CLEAR_MANUAL.value;
                    handler.sendMessage(msg);
                }).start();
            });
            builder.addButton(getString(R.string.button_no), Color.parseColor("#ff0000"));
            dialog = builder;
        }
        dialog.show(this);
    }

    private void confirmUpdate() {
        // An empty queue means every local manual already matches the config.
        if (manuals.isEmpty()) {
            showError(getString(R.string.no_need_update));
        } else {
            if (null == updateDialog) {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle(getString(R.string.update_manual));
                builder.addButton(getString(R.string.button_yes), (clickedDialog, which, text) -> {
                    clickedDialog.dismiss();
                    // Without network nothing is deleted or downloaded.
                    if (!App.getInstance().hasNetwork()) {
                        showMessage(App.getInstance().getString(R.string.not_internet_plate_recognition));
                        return;
                    }
                    // Each replaced manual's folder is its link without .zip, so a/b.zip becomes
                    // <files dir>/a/b; the DB row is deleted only for a valid record.
                    for (LocalManual localManual : replacedManuals) {
                        String downloadLink = localManual.getDownload_link().replace(".zip", "");
                        FileUtils.deleteDirectory(FileUtils.getAppFilesDir() + File.separator + downloadLink);
                        if(localManual.isValid()) {
                            presenter.deleteManual(localManual);
                        }
                    }
                    // start download update files
                    ProgressHudHelper.showSpinner(this, "Downloading...", false);
                    // The download count and the handler's unzip count both start at the queue
                    // size.
                    pendingCount = manuals.size();
                    handler.setPendingCount(pendingCount);
                    for (int i = 0; i < pendingCount; i++) {
                        Manual manual = manuals.get(i);
                        String downloadLink = manual.getDownloadLink().replace(".zip", "");
                        String manualFolder = FileUtils.getAppFilesDir() + File.separator + downloadLink;
                        // Any old folder for a queued manual is removed before downloading, so
                        // unzipping starts from an empty folder.
                        FileUtils.deleteDirectory(manualFolder);
                        downloadManual(manual);
                    }
                });
                builder.addButton(getString(R.string.button_no), Color.parseColor("#ff0000"));
                updateDialog = builder;
            }
            updateDialog.show(this);
        }
    }

    @Override
    public void hideLoading() {
        ProgressHudHelper.dismissHud();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showInfoToast(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showConfig(OMConfig config) {
        // Each local manual is compared with the config manuals for its product class and country.
        // The same link with a different last-update is queued. Any version with a different link
        // is also queued; unless a version still has the local link, the local manual is replaced:
        // its folder and DB row are removed once the update is confirmed.
        List<LocalManual> localManuals = presenter.getLocalManuals();
        // Worked example: a local link a.zip against config versions a.zip with a new date and
        // b.zip queues both versions, and, because a.zip still matches, keeps the local manual.
        for (LocalManual localManual : localManuals) {
            List<Manual> versions = presenter.getManuals(config, localManual.getProductClass(), localManual.getCountryOfOperation());
            boolean linked = false;
            for (Manual version : versions) {
                // linked becomes true if any version still carries the local manual's link.
                linked |= localManual.getDownload_link().equals(version.getDownloadLink());
            }
            for (Manual version : versions) {
                if (localManual.getDownload_link().equals(version.getDownloadLink())) {
                    if (!localManual.getLast_update().equals(version.getLastUpdate())) {
                        // The queued version takes the local manual's product class and country,
                        // which decompressManuals passes on to its unzip task.
                        version.setProductClass(localManual.getProductClass());
                        version.setCountryOfOperation(localManual.getCountryOfOperation());
                        manuals.add(version);
                    }
                } else {
                    version.setProductClass(localManual.getProductClass());
                    version.setCountryOfOperation(localManual.getCountryOfOperation());
                    manuals.add(version);
                    if (!linked) {
                        replacedManuals.add(localManual);
                    }
                }
            }
        }
        // Runs straight after the comparison, showing either the no-update message or the
        // confirmation dialog.
        confirmUpdate();
    }

    @Override
    public void showLoading() {
        ProgressHudHelper.showSpinner(this, getResources().getString(R.string.updating), false);
    }

    /**
     * Resets both queues; called before each config request and when UpdateHandler receives
     * OM_ENUM_4.
     */
    private void clearManuals() {
        manuals = new ArrayList<>();
        manuals.clear();
        replacedManuals.clear();
    }

    private void downloadManual(Manual manual) {
        // Without a network no download starts for this manual and only a toast is shown.
        if (App.getInstance().hasNetwork()) {
            DownloadManager.getInstance().getManualData(manual.getDownloadLink(),new DownloadListener() {
                @Override
                public void onProgress(int currentProgress) {
                    updateProgress(currentProgress);
                }

                @Override
                public void onFinish(File file) {
                    // The last download to end triggers unzipping; with 3 queued, the third
                    // callback brings pendingCount to 0.
                    pendingCount--;
                    if (pendingCount <= 0) {
                        hideLoading();
                        decompressManuals();
                    }
                }

                @Override
                public void onFailed(String message) {
                    // The failed manual leaves the batch; the rest are unzipped once every
                    // download has ended.
                    manuals.remove(manual);
                    // The unzip count follows the shrinking queue, so it matches the number of
                    // tasks decompressManuals will start.
                    handler.setPendingCount(manuals.size());
                    showMessage(App.getInstance().getString(R.string.error_get_update_file));
                    pendingCount--;
                    if (pendingCount <= 0) {
                        hideLoading();
                        // If every download failed, nothing is unzipped.
                        if (!manuals.isEmpty()) {
                            decompressManuals();
                        }
                    }
                }
            });
        } else {
            showMessage(App.getInstance().getString(R.string.not_internet_plate_recognition));
        }
    }

    public void updateProgress(int progress) {
        // hud is null when no HUD is on screen.
        if (null != ProgressHudHelper.hud) {
            ProgressHudHelper.hud.setProgress(progress);
        }
    }

    public void decompressManuals() {
        ProgressHudHelper.showSpinner(this, getString(R.string.decompressing), false);
        // pendingCount is reused here as the loop bound, since every download has ended by now.
        pendingCount = manuals.size();
        for (int i = 0; i < pendingCount; i++) {
            Manual manual = manuals.get(i);
            List<ManualVideo> manualVideos=new ArrayList<>();
            for (ManualVideo video:manual.getVideo()) {
                manualVideos.add(video);
            }
            // Each manual is unzipped on its own task thread. The manual type counts as PDF
            // case-insensitively, and every task gets handler, whose DECOMPRESS_FILE count was set
            // to the queue size.
            new ManualUnzipTask(manual.getDownloadLink(), manual.getName(), manual.getLastUpdate(),
                    manual.getIcon(), manual.getSize(),
                    "PDF".equalsIgnoreCase(manual.getManualType()),
                    manual.getProductClass(),
                    manual.getCountryOfOperation(),
                    manual.getVersion(),manual.getVersionDate(), manualVideos,handler).start();
        }
    }

    public void showError(String message) {
        ToastUtils.showErrorToast(this, message, Toast.LENGTH_SHORT);
    }

    public void initData() {
        handler = new UpdateHandler(this);
        manuals = new ArrayList<>();
        pendingCount = 0;
    }

    /**
     * Being static, the handler reaches the activity only through a WeakReference, so a pending
     * message does not keep a finished activity in memory.
     */
    public static class UpdateHandler extends Handler {
        private WeakReference<SystemInfoActivity> activityRef;
        /**
         * Unzip results still expected; set before downloads start and again after each failed
         * download.
         */
        private int pendingDecompressCount;

        UpdateHandler(SystemInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
            pendingDecompressCount = 0;
        }

        void setPendingCount(int pendingCount) {
            this.pendingDecompressCount = pendingCount;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives once the activity is collected is dropped.
            if (null != activityRef && null != activityRef.get()) {
                if (msg.what == MessageCode.OM_ENUM_1.value) {
                    // For this code msg.obj must be an Integer, or the cast throws.
                    activityRef.get().updateProgress((int) (msg.obj));
                } else if (msg.what == MessageCode.OM_ENUM_2.value) {
                    activityRef.get().hideLoading();
                    // A non-zero arg1 shows the updating spinner again; zero shows the update-file
                    // error.
                    if (msg.arg1 != 0) {
                        activityRef.get().showLoading();
                    } else {
                        activityRef.get().showMessage(App.getInstance().getString(R.string.error_get_update_file));
                    }
                } else if (msg.what == MessageCode.DECOMPRESS_FILE.value) {
                    // Every unzip result counts down, success or not, and the HUD closes when the
                    // last one arrives.
                    pendingDecompressCount--;
                    if (pendingDecompressCount <= 0) {
                        activityRef.get().hideLoading();
                    }
                    // A non-zero arg1 ends silently; only zero shows the decompress error.
                    if (msg.arg1 != 0) {
                        return;
                    }
                    activityRef.get().showMessage(App.getInstance().getString(R.string.error_decompress_update_file));
                } else if (msg.what == MessageCode.OM_ENUM_4.value) {
                    activityRef.get().hideLoading();
                    // Shows update_success as a short toast, then empties both queues for the next
                    // check.
                    activityRef.get().showError(App.getInstance().getString(R.string.update_success));
                    activityRef.get().clearManuals();
                } else if (msg.what == MessageCode.CLEAR_MANUAL.value) {
                    // The clearing thread's completion only needs the deleting spinner closed.
                    activityRef.get().hideLoading();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back and finishes the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
