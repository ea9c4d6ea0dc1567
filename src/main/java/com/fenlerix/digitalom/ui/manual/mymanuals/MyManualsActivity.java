/*
 * Lists the manuals stored on the device and lets the user open, delete or add them. The view is
 * fed through MyManualsPresenter and rendered by MyManualsRecyclerAdapter. Background work reports
 * back through MyManualsHandler, which drives the HUD, starts decompression after a download and
 * refreshes or shrinks the list. Those reports are download progress, decompression and deletion.
 * The handler is created in onCreate, so it is bound to the main thread, and it holds the activity
 * only weakly. The presenter is attached in onCreate and detached in onDestroy. The list is
 * reloaded and edit mode is reset on every resume.
 */
package com.fenlerix.digitalom.ui.manual.mymanuals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.databinding.ActivityMyManualsBinding;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.manual.video.ManualVideoActivity;
import com.fenlerix.digitalom.ui.search.SearchActivity;
import com.fenlerix.digitalom.ui.view.VerticalSpaceItemDecoration;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.util.ToastUtils;
import com.fenlerix.digitalom.util.ViewUtils;

import d.a.a.a.b.DialogBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyManualsActivity extends BaseActivity implements MyManualsView {
    private ActivityMyManualsBinding binding;
    private MyManualsRecyclerAdapter adapter;
    private List<LocalManual> manuals;
    private MyManualsHandler handler;
    private DialogBuilder dialog;
    private Toolbar toolbar;
    private MyManualsPresenter presenter;

    /**
     * Relaunches the same activity class without extras or animation and finishes the current one;
     * the handler uses it after OM_ENUM_4.
     */
    public static void restart(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,activity.getClass());
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
        activity.finish();
    }

    /**
     * The empty list handed to the adapter here is the same list that CLEAR_MANUAL later shrinks
     * by position.
     */
    private void initAdapter() {
        manuals = new ArrayList<>();
        handler = new MyManualsHandler(this);
        adapter = new MyManualsRecyclerAdapter(this, manuals, handler);

        binding.manualsList.setAdapter(adapter);
    }

    /**
     * Maps the series name to a drawable through an index. For example, "croner" gives 1 and then
     * img_croner. Matching is exact and case-sensitive, and any other name falls back to
     * img_all_trucks.
     */
    private void setTruckImage(String truckName) {
        int flag = -1;
        switch (truckName) {
            case "quester":
                flag = 0;
                break;
            case "croner":
                flag = 1;
                break;
            case "quon":
                flag = 2;
                break;
            case "kuzer":
                flag = 3;
                break;
            default:
                break;
        }
        switch (flag) {
            case 0:
                binding.emptyImageView.setImageResource(R.drawable.img_quester);
                break;
            case 1:
                binding.emptyImageView.setImageResource(R.drawable.img_croner);
                break;
            case 2:
                binding.emptyImageView.setImageResource(R.drawable.img_quon);
                break;
            case 3:
                binding.emptyImageView.setImageResource(R.drawable.img_kuzer);
                break;
            default:
                binding.emptyImageView.setImageResource(R.drawable.img_all_trucks);
                break;
        }
        binding.emptyImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void setupBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_manuals, null);
        binding.setActivity(this);
    }

    private void initPresenter() {
        presenter = new MyManualsPresenter();
        presenter.attachView(this);
    }

    private void setupRecyclerView() {
        // A fixed-size list with a one-unit divider drawn in the search divider colour between
        // rows.
        binding.manualsList.setHasFixedSize(true);
        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(this, 1, R.color.search_divider_color);
        binding.manualsList.addItemDecoration(decoration);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        binding.manualsList.setLayoutManager(lm);
    }

    private void setupToolbar() {
        // Set initial Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Back navigation here just closes the screen.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // setupBinding comes before the toolbar, recycler and adapter setup, since all of them use
        // the inflated layout.
        setupBinding();
        setupToolbar();
        setupRecyclerView();
        initAdapter();
        presenter.loadManuals();
        setTruckImage(presenter.getSeries().name());
    }

    @Override
    public void hideProgress() {
        ProgressHudHelper.dismissHud();
    }

    /**
     * Does nothing when no HUD is showing.
     */
    public void updateProgress(int progress) {
        if (ProgressHudHelper.hud != null)
            ProgressHudHelper.hud.setProgress(progress);
    }


    /**
     * Only the download link is passed on; the next screen looks the manual up by it.
     */
    public void openManual(LocalManual manual) {
        String downloadLink = manual.getDownload_link();

        Intent intent = new Intent(this, ManualVideoActivity.class);
        intent.putExtra("MANUAL_DOWNLOAD_LINK", downloadLink);
        startActivity(intent);
    }

    /**
     * On "yes", a worker thread deletes the extracted folder, but not the archive, and then the
     * database row found by download link. It then posts CLEAR_MANUAL with the row position that
     * was captured when the dialog was built.
     */
    public void confirmDelete(LocalManual manual, int pos) {
        final String downloadLink = manual.getDownload_link();


        dialog = new DialogBuilder()
                .setTitle(getString(R.string.clear_file))
                .addButton(getString(R.string.button_yes), (dialog, which, text) -> {
                    dialog.dismiss();
                    ProgressHudHelper.showSpinner(this, getString(R.string.deleting), false);
                    new Thread(() -> {
                        String pathName = FileUtils.getAppFilesDir() + File.separator + downloadLink;
                        FileUtils.deleteDirectory(pathName.replace(".zip", ""));

                        LocalManual dbManual = LocalManualManager.get().getLocalManualwithDownloadLink(downloadLink);
                        LocalManualManager.get().deleteManualInDB(dbManual);
                        // the row leaves the list on the main thread, where the list is drawn
                        Message msg = Message.obtain();
                        msg.what = MessageCode.CLEAR_MANUAL.value;
                        msg.arg1 = pos;
                        handler.sendMessage(msg);
                    }).start();
                })
                .addButton(getString(R.string.button_no), Color.RED);

        dialog.show(this);
    }

    @Override
    public void showError(String err) {
        ToastUtils.showInfoToast(this, err, Toast.LENGTH_LONG);
    }

    @Override
    public void showManuals(List<LocalManual> localManuals) {
        adapter.updateManuals(localManuals);
    }

    /**
     * Replaces the download HUD with a decompressing spinner, then hands a separate copy of the
     * video list to the task. The task's result returns to this activity's handler.
     */
    public void decompressManual(LocalManual manual) {
        //hide download progress hud
        hideProgress();
        ProgressHudHelper.showSpinner(this, getString(R.string.decompressing), false);
        List<ManualVideo> videos = new ArrayList<>();
        for (ManualVideo video : manual.getVideo()) {
            videos.add(video);
        }
        DecompressTask decompressTask = new DecompressTask(manual.getDownload_link(), manual.getName(),
                manual.getLast_update(), manual.getIcon(), manual.getSize(), manual.getIsPDF(),
                manual.getProductClass(), manual.getCountryOfOperation(),
                manual.getVersion(), manual.getVersionDate(),
                videos, handler);
        decompressTask.start();
    }

    public void onAddManual(View view) {
        if (ViewUtils.isFastClick(view)) {
            return;
        }

        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void onClearManual(View view) {
        Button button = (Button) view;
        // The mode is read from the button's current label: "edit" switches to "done" with
        // deletion enabled, and "done" switches back.
        if (button.getText().toString().equals(getString(R.string.edit_manual))) {
            button.setText(R.string.done_edit_manual);
            adapter.setDeleteEnabled(true);
        } else {
            button.setText(R.string.edit_manual);
            adapter.setDeleteEnabled(false);

            binding.manualsList.invalidate();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy () {
        // The view is detached before the superclass teardown.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume () {
        super.onResume();
        presenter.loadManuals();
        // Each resume leaves edit mode, so delete controls never survive a return to this screen.
        binding.actionButton.setText(R.string.edit_manual);
        adapter.setDeleteEnabled(false);
        adapter.notifyDataSetChanged();
        setTruckImage(presenter.getSeries().name());
    }

    /**
     * Static, and holding the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive. A message that arrives after the activity is gone is dropped.
     */
    public static class MyManualsHandler extends Handler{
        private WeakReference<MyManualsActivity> activityWeakReference;
        public MyManualsHandler(MyManualsActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityWeakReference == null || activityWeakReference.get() == null)
                return;

            // Progress messages carry the percentage as a boxed Integer in obj.
            if (msg.what == MessageCode.OM_ENUM_1.value) {
                // downloading
                activityWeakReference.get().updateProgress((int) msg.obj);
            } else if (msg.what == MessageCode.OM_ENUM_2.value) {
                // download done
                activityWeakReference.get().hideProgress();
                // A non-zero arg1 means the download succeeded, and obj then carries the
                // LocalManual to decompress.
                if (msg.arg1 != 0) {
                    // download successfully
                    activityWeakReference.get().decompressManual((LocalManual) msg.obj);
                } else {
                    activityWeakReference.get().showError(App.getInstance().getString(R.string.error_from_backend));
                }
            } else if (msg.what == MessageCode.DECOMPRESS_FILE.value) {
                // decompress done
                if (msg.arg1 != 0) {
                    // On success the adapter only redraws; the list contents are not reloaded
                    // here.
                    activityWeakReference.get().adapter.notifyDataSetChanged();
                } else {
                    activityWeakReference.get().showError(App.getInstance().getString(R.string.error_decompression));
                }
            } else if (msg.what == MessageCode.OM_ENUM_4.value) {
                activityWeakReference.get().hideProgress();
                MyManualsActivity.restart(activityWeakReference.get());
            } else if (msg.what == MessageCode.No_INTERNET.value) {

                activityWeakReference.get().showError(App.getInstance().getString(R.string.not_internet_plate_recognition));

            } else if (msg.what == MessageCode.CLEAR_MANUAL.value) {
                // arg1 is an int, so this uses the position-based remove; a position outside the
                // list throws.
                activityWeakReference.get().manuals.remove(msg.arg1);
                activityWeakReference.get().hideProgress();
                activityWeakReference.get().adapter.notifyDataSetChanged();
                // Once the last manual is gone, the search screen opens, and this activity stays
                // on the back stack.
                if (activityWeakReference.get().adapter.getItemCount() == 0) {
                    Intent intent = new Intent(activityWeakReference.get(), SearchActivity.class);
                    activityWeakReference.get().startActivity(intent);
                }
            }
        }
    }
}
