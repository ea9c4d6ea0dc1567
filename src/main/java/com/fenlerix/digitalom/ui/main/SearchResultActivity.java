/*
 * Lists the manuals passed in the launching intent for one product class and country, and turns a
 * tap on a row into opening, unpacking or downloading that manual. onCreate wires the presenter,
 * binding, toolbar and list in that order. It then reads the intent, picks a truck model and
 * header image, and fills the adapter. openManual checks the unpacked folder, the zip and the
 * recorded last-update date to choose the next step. Downloads report through DownloadListener
 * callbacks, and each ManualDecompressThread is given MessageHandler, whose DECOMPRESS_FILE case
 * refreshes the list.
 */
package com.fenlerix.digitalom.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.ManualDownLoadCompletionChangeUIEvet;
import com.fenlerix.digitalom.data.managers.download.DownloadListener;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.databinding.ActivitySearchResultBinding;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;
import com.fenlerix.digitalom.ui.manual.video.ManualVideoActivity;
import com.fenlerix.digitalom.ui.view.VerticalSpaceItemDecoration;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.util.ToastUtils;

import d.a.a.a.b.DialogBuilder;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements ManualListView {

    private static final String TAG = SearchResultActivity.class.getSimpleName();

    /**
     * DataBinder
     */
    private ActivitySearchResultBinding binding;

    private DialogBuilder downloadDialog;

    /**
     * Logic
     */

    private SearchResultPresenter presenter;

    /**
     * Starts as the empty list given to the adapter and is replaced by the intent's list; the
     * click listeners read this field at click time, so they index the list the adapter shows.
     */
    private List<Manual> manuals;
    /**
     * productClass and countryOfOperation come from the intent and are passed to every
     * decompression instead of values taken from the manual.
     */
    private String productClass;
    private String countryOfOperation;

    /**
     * Created on the main thread in setupRecycler, so its messages are handled on that thread.
     */
    private MessageHandler handler;

    /**
     * Adapter
     */
    private SearchResultAdapter adapter;

    /**
     * Stays trunk unless setTruckModel recognises the product class.
     */
    private TruckModel truckModel = TruckModel.trunk;

    /**
     * Events
     */

    private Map<Long, ManualDownLoadCompletionChangeUIEvet> downloadEvents;




    /**
     *  Init View
     */

    private void setupPresenter() {
        // Attaches this activity as the presenter's view so download events reach
        // onManualDownloadChanged.
        presenter = new SearchResultPresenter();
        presenter.attachView(this);
    }

    private void setupBinding() {
        // Sets the content view; setupToolbar's findViewById depends on this having run.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result, null);
        binding.setActivity(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupRecycler() {

        // Created before any decompression can start, because every ManualDecompressThread
        // receives this instance.
        handler = new MessageHandler(this);
        manuals = new ArrayList<>();

        binding.searchResultList.setHasFixedSize(true);
        binding.searchResultList.addItemDecoration(new VerticalSpaceItemDecoration(this, 1, R.color.search_divider_color));
        binding.searchResultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this.manuals);
        binding.searchResultList.setAdapter(adapter);
        // Only the video icon is registered for child clicks; a tap anywhere else on the row goes
        // to openManual.
        adapter.addChildClickViewIds(R.id.img_manual_item_video);
        adapter.setOnItemChildClickListener((adapter, view, position) -> openVideos(view, manuals.get(position)));

        adapter.setOnItemClickListener((adapter, view, position) -> openManual(view, manuals.get(position)));
    }

    private void loadManualsFromIntent() {

        // The country extra alone decides whether the intent is read. Without it the list stays
        // empty and no toast shows, but the header still falls back to the all-trucks image.
        boolean flagIntentParameterExist = false;
        if (getIntent() != null && !TextUtils.isEmpty( getIntent().getStringExtra("EXTRA_KEY_COUNTRY_OF_OPERATION") )) {
            flagIntentParameterExist = true;
        }

        if (flagIntentParameterExist) {
            // The serialized extra is cast to a List of Manual without a check; a missing extra
            // yields null, which the check below turns into an error toast.
            this.manuals = (List<Manual>)getIntent().getSerializableExtra("EXTRA_KEY_MANUALS");
            this.productClass = getIntent().getStringExtra("EXTRA_KEY_PRODUCT_CLASS");
            this.countryOfOperation = getIntent().getStringExtra("EXTRA_KEY_COUNTRY_OF_OPERATION");
        }

        // truck current model and set background
        setTruckModel(this.productClass);
        // This sets the header image for the current truck model, so it must run after
        // setTruckModel.
        setHeaderImage();


        // Register Events
        downloadEvents = new HashMap<>();

        // update list
        if (flagIntentParameterExist) {
            if (manuals != null && manuals.size() > 0) {
                // setNewInstance hands the adapter the same list the field now holds, which is the
                // list the click listeners index.
                adapter.setNewInstance(manuals);
            } else {
                showErrorToast(getString(R.string.error_no_user_manuals));
            }
        }
    }

    private void setHeaderImage() {
        // The default case covers trunk and every model without its own image.
        switch (truckModel){
            case quester:
                binding.mainHeadImage.setImageResource(R.drawable.img_quester);
                break;

            case croner:
                binding.mainHeadImage.setImageResource(R.drawable.img_croner);
                break;

            case quon:
                binding.mainHeadImage.setImageResource(R.drawable.img_quon);
                break;

            case kuzer:
                binding.mainHeadImage.setImageResource(R.drawable.img_kuzer);
                break;

            default:
                binding.mainHeadImage.setImageResource(R.drawable.img_all_trucks);
                break;
        }
        binding.mainHeadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    // ---------------------------------------------------------------------------------------------
    // Callback
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Closes this screen; the toolbar up arrow also ends up here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setupPresenter();
        // Must come before setupToolbar, which looks the toolbar up in the inflated layout.
        setupBinding();
        setupToolbar();
        // The adapter and handler created here must exist before loadManualsFromIntent fills the
        // list.
        setupRecycler();

        // Load the intent's manuals
        loadManualsFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in setupPresenter.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if( menu != null ){
            // Only a menu whose class simple name is MenuBuilder is touched.
            // setOptionalIconsVisible is called through reflection so overflow items show their
            // icons, and any failure is only printed.
            if(menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")){
                try {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---------------------------------------------------------------------------------------------
    // ManualListView implementation
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onManualDownloadChanged(ManualDownLoadCompletionChangeUIEvet event) {
        // Keyed by download task id, so a later event for the same task replaces the earlier one;
        // the map exists only after loadManualsFromIntent has run.
        downloadEvents.put(event.getDownLoadTaskId(), event);
    }

    // ---------------------------------------------------------------------------------------------
    // Logic
    // ---------------------------------------------------------------------------------------------

    public static class MessageHandler extends Handler {
        /**
         * Static class holding a weak reference, so queued messages do not keep a finished
         * activity alive.
         */
        private WeakReference<SearchResultActivity> activityRef;

        public MessageHandler(SearchResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message that arrives once the activity is collected is dropped.
            if(activityRef == null || activityRef.get() == null) {
                return;
            }

            // Progress messages carry the percentage as an Integer in obj.
            if (msg.what == MessageCode.OM_ENUM_1.value) {// update progress bar
                activityRef.get().updateProgress((Integer) msg.obj);
            } else if (msg.what == MessageCode.OM_ENUM_2.value) {// download finished
                activityRef.get().hideProgress();
                // arg1 0 means the download failed; otherwise obj carries the Manual to unpack.
                if (msg.arg1 == 0) {
                    activityRef.get().showToast(App.getInstance().getString(R.string.error_from_backend));
                } else {
                    // decompress this manual
                    activityRef.get().decompressManual((Manual) msg.obj);
                }
            } else if (msg.what == MessageCode.DECOMPRESS_FILE.value) {// decompress end
                // On success the adapter rebinds, so each row rechecks its folder and date and can
                // hide its download icon.
                if (msg.arg1 == 0) {
                    activityRef.get().showToast(App.getInstance().getString(R.string.error_decompression));
                } else {
                    // invalidate view
                    activityRef.get().adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 5) {// no internet error
                activityRef.get().showToast(App.getInstance().getString(R.string.not_internet_plate_recognition));
            } else if (msg.what == MessageCode.OM_ENUM_4.value) {
                activityRef.get().hideProgress();
                activityRef.get().adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Downloads with a pie progress HUD. A failure hides the HUD and shows an error, and a
     * finished download goes straight to decompression.
     */
    private void downloadManual(Manual manual) {
        // check internet connection
        if (!App.getInstance().hasNetwork()) {
            showToast(App.getInstance().getString(R.string.not_internet_plate_recognition));
            return;
        }

        // show progress hud
        ProgressHudHelper.showPieProgress(this, "Downloading...", false);

        // download
        DownloadManager.getInstance().getManualData(manual.getDownloadLink(), new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Passes each percentage to the pie HUD shown above.
                updateProgress(progress);
            }

            @Override
            public void onFailed(String error) {
                hideProgress();
                showToast(getString(R.string.error_from_backend));
            }

            @Override
            public void onFinish(File file) {
                // The downloaded File is not used; decompressManual passes the manual's download
                // link instead.
                decompressManual(manual);
            }
        });
    }


    /**
     * Maps a product class code to a truck model; any unknown or missing code maps to trunk.
     */
    private void setTruckModel(String productType){
        if ("63".equals(productType)){
            truckModel = TruckModel.quester;
        } else if ("B3".equals(productType)) {
            truckModel = TruckModel.croner;
        } else if ("D3".equals(productType)) {
            truckModel = TruckModel.quon;
        } else if ("E3".equals(productType)) {
            truckModel = TruckModel.kuzer;
        } else {
            truckModel = TruckModel.trunk;
        }
    }

    private void showDownloadDialog(final Manual manual) {

        // The dialog is built per tap, so its Yes action downloads the manual tapped now.
        downloadDialog = new DialogBuilder()
                .setTitle(getString(R.string.download_manual))
                .addButton(getString(R.string.button_yes), (dialog, which, item) -> {
                    // The dialog is dismissed before the download shows its own progress HUD.
                    dialog.dismiss();
                    downloadManual(manual);
                })
                .addCancelButton(getString(R.string.button_no));
        downloadDialog.show(this);
    }

    public void hideProgress(){
        ProgressHudHelper.dismissHud();
    }

    public void decompressManual(Manual manual){
        // Closes the download's pie HUD before showing the spinner, since ProgressHudHelper
        // exposes a single hud field.
        hideProgress();
        ProgressHudHelper.showSpinner(this, getString(R.string.decompressing), false);
        // decompress this file
        ManualDecompressThread task = new ManualDecompressThread(manual.getDownloadLink(), manual.getName(),
                manual.getLastUpdate(), manual.getIcon(), manual.getSize(),
                "PDF".equalsIgnoreCase(manual.getManualType()),
                this.productClass,
                this.countryOfOperation,
                manual.getVersion(),
                manual.getVersionDate(),
                manual.getVideo(), handler);
        // MessageHandler treats a DECOMPRESS_FILE arg1 of 0 as failure and anything else as
        // success.
        task.start();
    }


    /**
     * Chooses between opening, unpacking again and asking to download from three facts: whether
     * the unpacked folder exists, whether the zip exists, and whether the recorded last-update
     * date is empty or equals the manual's.
     */
    public void openManual(View view, Manual manual) {
        String updateDate = LocalManualManager.get().getLocalManualLastModified(manual.getDownloadLink());
        String zipPath = FileUtils.getAppFilesDir() + File.separator + manual.getDownloadLink();
        String unzipPath = zipPath.replace(".zip", "");
        // Entry files are tried in this order: index.html, Home.html, then the PDF named after the
        // archive.
        String urlString = unzipPath + "/index.html";
        String homePath = unzipPath + "/Home.html";
        String linkWithoutZip = manual.getDownloadLink().replace(".zip", "");
        // For the link "x/Guide.zip", pdfName is "Guide", and pdfPath ends with
        // "x/Guide/Guide.pdf".
        String pdfName = linkWithoutZip.substring(linkWithoutZip.lastIndexOf("/") + 1, linkWithoutZip.length());
        String pdfPath = zipPath.replace(".zip", File.separator) + pdfName + ".pdf";

        // The same three names one folder deeper, e.g. ".../x/Guide/Guide/index.html", for
        // archives that wrap their content in a folder named after themselves.
        String nestedIndexPath = zipPath.replace(".zip", File.separator)+ pdfName + "/index.html";
        String nestedHomePath = zipPath.replace(".zip", File.separator)+ pdfName + "/Home.html";
        String nestedPdfPath = zipPath.replace(".zip", File.separator)+ pdfName + File.separator + pdfName + ".pdf";

        boolean isPDFFile = false;
        // If a top-level file is found, the nested pass below is skipped; isPDFFile is true only
        // when a PDF is chosen.
        if (!FileUtils.fileExists(urlString)) {
            if(FileUtils.fileExists(homePath)) {
                urlString = homePath;
            } else if(FileUtils.fileExists(pdfPath)) {
                urlString = pdfPath;
                isPDFFile = true;
            }else{
                isPDFFile = false;
                urlString = "";
            }
        }
        // Reached when the first pass found no existing file.
        if (!FileUtils.fileExists(urlString)) {
            if(FileUtils.fileExists(nestedIndexPath)) {
                urlString = nestedIndexPath;
            } else if(FileUtils.fileExists(nestedHomePath)) {
                urlString = nestedHomePath;
            } else if(FileUtils.fileExists(nestedPdfPath)) {
                urlString = nestedPdfPath;
                isPDFFile = true;
            }
        }

        if (FileUtils.fileExists(unzipPath)) {// unzip directory exist
            // An empty recorded date counts as current here, so an existing folder with no record
            // still opens directly.
            if (TextUtils.isEmpty(updateDate) || updateDate.equals(manual.getLastUpdate())) {
                if (FileUtils.fileExists(urlString)) {
                    Intent intent = new Intent(this, ManualDetailPageActivity.class);
                    intent.putExtra("url", "file://" + urlString);
                    intent.putExtra("isPDF", isPDFFile);
                    // CLEAR_TASK together with NEW_TASK starts the detail page as the only
                    // activity of a fresh task, which removes this screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {// decompress this file
                    // delete unzip directory
                    FileUtils.deleteDirectory(unzipPath);

                    // The folder exists but holds no entry file, so it is deleted and the zip is
                    // unpacked again.
                    ProgressHudHelper.showSpinner(this, getString(R.string.decompressing), false);
                    // decompress this file
                    ManualDecompressThread task = new ManualDecompressThread(manual.getDownloadLink(), manual.getName(),
                            manual.getLastUpdate(), manual.getIcon(), manual.getSize(),
                            "PDF".equalsIgnoreCase(manual.getManualType()),
                            this.productClass,
                            this.countryOfOperation,
                            manual.getVersion(),
                            manual.getVersionDate(),
                            manual.getVideo(), handler);
                    task.start();
                }
            } else {// delete unzip and download again
                // A recorded date that differs from the manual's marks the unpacked copy as
                // outdated; it is removed before the download prompt.
                FileUtils.deleteDirectory(unzipPath);
                showDownloadDialog(manual);
            }
        } else {// unzip directory not exist
            if (FileUtils.fileExists(zipPath)) {// unzip directory is not exist and zip path exist
                if (TextUtils.isEmpty(updateDate)) {// not record this date
                    // delete zip file
                    FileUtils.deletePath(zipPath);
                    showDownloadDialog(manual);
                    return;
                }

                // A recorded date that differs while only the zip exists asks to download again.
                if (updateDate.equals(manual.getLastUpdate())) {// the same date and decompress this file
                    ProgressHudHelper.showSpinner(this, getString(R.string.decompressing), false);
                    // decompress this file
                    ManualDecompressThread task = new ManualDecompressThread(manual.getDownloadLink(), manual.getName(),
                            manual.getLastUpdate(), manual.getIcon(), manual.getSize(),
                            "PDF".equalsIgnoreCase(manual.getManualType()),
                            this.productClass,
                            this.countryOfOperation,
                            manual.getVersion(),
                            manual.getVersionDate(),
                            manual.getVideo(), handler);
                    task.start();
                } else {
                    showDownloadDialog(manual);
                }
            } else {// unzip directory and zip file not exist.
                showDownloadDialog(manual);
            }
        }
    }

    public void openVideos(View view, Manual manual) {
        // show list view
        Intent showVideosListIntent = new Intent(this, ManualVideoActivity.class);
        // ManualVideoActivity receives the link and the video list, which is cast to Serializable
        // for the extra.
        showVideosListIntent.putExtra("MANUAL_DOWNLOAD_LINK", manual.getDownloadLink());
        showVideosListIntent.putExtra("MANUAL_VIDEO_LIST", (Serializable) manual.getVideo());
        startActivity(showVideosListIntent);
    }


    public void updateProgress(int progress){
        // Writes to whatever HUD ProgressHudHelper currently holds; when there is none, the update
        // is dropped.
        com.kaopiz.kprogresshud.KProgressHUD hud = ProgressHudHelper.hud;
        if (hud != null) {
            hud.setProgress(progress);
        }
    }

    public void showToast(String message) {
        // Info toasts stay up long; error toasts below are short.
        ToastUtils.showInfoToast(this, message, Toast.LENGTH_LONG);
    }

    public void showErrorToast(String message) {
        ToastUtils.showErrorToast(this, message, Toast.LENGTH_SHORT);
    }


    /**
     * setTruckModel assigns only quester, croner, quon, kuzer and trunk; condor and kazet have no
     * header case and show the all-trucks image.
     */
    public enum TruckModel {
        quester,
        croner,
        quon,
        kuzer,
        condor,
        kazet,
        trunk,
    }


}
