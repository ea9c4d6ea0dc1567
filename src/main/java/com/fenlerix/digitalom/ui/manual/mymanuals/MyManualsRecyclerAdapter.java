/*
 * Lists the stored manuals and decides what a tap on a row does. Binding shows each manual's
 * metadata and icons. The download icon is hidden only when the extracted folder exists and its
 * recorded last-modified value matches the manual's last update. A row tap looks for an entry page
 * and opens it in ManualDetailPageActivity if one is found. Otherwise it re-extracts through
 * DecompressTask, which reports to the shared handler, or offers a download. A finished download
 * is passed back to the activity's decompressManual. The activity is held weakly, and the download
 * callbacks check it before use.
 */
package com.fenlerix.digitalom.ui.manual.mymanuals;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.data.managers.download.DownloadListener;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.managers.manual.GetVehicleManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;

import d.a.a.a.b.DialogBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyManualsRecyclerAdapter extends RecyclerView.Adapter<MyManualsRecyclerAdapter.ManualViewHolder>{
    private static final Logger logger = LoggerFactory.getLogger(GetVehicleManager.class.getSimpleName());
    /**
     * The constructor keeps the caller's list object itself, so updateManuals clears and refills
     * that same list rather than a copy.
     */
    private List<LocalManual> manuals;
    /**
     * Held weakly so a pending download callback does not keep the activity alive; a download
     * callback that finds it collected does nothing.
     */
    private WeakReference<MyManualsActivity> activityRef;

    private MyManualsActivity.MyManualsHandler handler;
    /**
     * setDeleteEnabled only stores this flag. Rows show or hide the delete icon when they are next
     * bound, so visible rows change only after they are rebound, for example through
     * notifyDataSetChanged.
     */
    private boolean deleteMode = false;
    /**
     * Replaced by a new builder on every showDownloadDialog call.
     */
    private DialogBuilder downloadDialog;

    public MyManualsRecyclerAdapter(MyManualsActivity activity, List<LocalManual> manuals, MyManualsActivity.MyManualsHandler handler) {
        this.manuals = manuals;
        activityRef = new WeakReference<MyManualsActivity>(activity);
        this.handler = handler;
    }
    @NonNull
    @Override
    public ManualViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activityRef.get());
        // With a null parent, the row root's layout_* attributes are not applied.
        View view = layoutInflater.inflate(R.layout.item_manual_recyclerview_layout,null,false);
        return new ManualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualViewHolder manualViewHolder, int position) {
        // A null entry returns before any view is set, so a recycled holder keeps the contents it
        // showed before.
        if(manuals.get(position)==null) return;
        // A null name shows as a single space.
        manualViewHolder.nameView.setText(manuals.get(position).getName()==null?" ":manuals.get(position).getName());
        manualViewHolder.sizeView.setText(manuals.get(position).getSize());
        manualViewHolder.versionView.setText(manuals.get(position).getVersion());
        manualViewHolder.versionDateView.setText(manuals.get(position).getVersionDate());
        // The icon hides only when both hold: the folder D/x exists for link "x.zip", and the
        // stored last-modified value for that link equals getLast_update. Otherwise the row still
        // shows that a download is needed.
        if(FileUtils.fileExists(FileUtils.getAppFilesDir() + File.separator + manuals.get(position).getDownload_link().replace(".zip",""))
                && LocalManualManager.get().getLocalManualLastModified(manuals.get(position).getDownload_link()).equals(manuals.get(position).getLast_update())){
            manualViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
        }
        else{
            manualViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        }
        manualViewHolder.bindManual(manuals.get(position));
        // The PDF flag comes from the stored record, not from the files on disk; onClick checks
        // the files separately.
        manualViewHolder.bookIcon.setImageResource(manuals.get(position).getIsPDF()? R.drawable.manual_file:R.drawable.manual_book);
        if(deleteMode){
            manualViewHolder.deleteIcon.setVisibility(View.VISIBLE);
        }
        else{
            manualViewHolder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        // The video icon appears only when the manual has at least one video.
        if (manuals.get(position).getVideo().size()<1){
            manualViewHolder.videoIcon.setVisibility(View.INVISIBLE);
        }
        else{
            manualViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        // onClick reads this tag and passes it to confirmDelete, so the position is the one set at
        // the last bind.
        manualViewHolder.deleteIcon.setTag(position);

    }

    @Override
    public int getItemCount() {
        return manuals.size();
    }

    public void updateManuals(List<LocalManual> manuals){
        this.manuals.clear();
        this.manuals.addAll(manuals);
        notifyDataSetChanged();
    }

    public void setDeleteEnabled(boolean enabled){
        deleteMode = enabled;
    }


    public class ManualViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, sizeView,versionView,versionDateView;
        private LocalManual manual;
        private ImageView bookIcon;
        private ImageView deleteIcon, videoIcon ;
        private ImageView downloadIcon ;

        /**
         * The typeView and layout lookups are local and are not kept.
         */
        public ManualViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_manual_item_name);
            TextView typeView = itemView.findViewById(R.id.tv_manual_item_type);
            sizeView = itemView.findViewById(R.id.tv_manual_item_size);
            versionView=itemView.findViewById(R.id.tv_manual_item_version);
            versionDateView=itemView.findViewById(R.id.tv_manual_item_version_date);

            ConstraintLayout layout = itemView.findViewById(R.id.linearl_manual_item);
            downloadIcon = itemView.findViewById(R.id.img_manual_item_down);
            bookIcon = itemView.findViewById(R.id.img_manual_item_book);
            deleteIcon = itemView.findViewById(R.id.img_manual_item_delete);
            videoIcon = itemView.findViewById(R.id.img_manual_item_video);

            deleteIcon.setOnClickListener(this);
            videoIcon.setOnClickListener(this);
            // Taps on the row itself, and taps on the delete icon outside delete mode, take the
            // open, extract or download path in onClick.
            itemView.setOnClickListener(this);

        }

        private void bindManual(LocalManual manual){
            this.manual = manual;
        }

        @Override
        public void onClick(final View view) {
            // The checks run in order: delete icon in delete mode, then video icon, then
            // everything else.
            if(deleteMode && (view == deleteIcon)){
                int pos = (int) view.getTag();
                activityRef.get().confirmDelete(manual,pos);
                return;
            }
            if ((view==videoIcon)){
                activityRef.get().openManual(manual);
                return;
            }

            String productClass = manual.getProductClass();
            String countryOfOperation = manual.getCountryOfOperation();
            // The stored last-modified value for this download, which is compared with the
            // manual's last update below.
            String version = LocalManualManager.get().getLocalManualLastModified(manual.getDownload_link());
            String currentFilePath = FileUtils.getAppFilesDir() + File.separator  + manual.getDownload_link();

            boolean isPDF = false;
            String path = "";
            //可能有多层文件夹嵌套
            String downloadManualSubDir = currentFilePath.replace(".zip","");
            String downloadManualIndexHtmlPath = downloadManualSubDir + "/index.html";
            String downloadManualHomeHtmlPath = downloadManualSubDir + "/Home.html";

            String zipName = manual.getDownload_link().replace(".zip", "");
            // Example: the link "m/abc.zip" gives the subfolder D/m/abc and the pure name "abc".
            String pureZipName = zipName.substring(zipName.lastIndexOf("/")+1);

            // Replacing ".zip" with a separator and adding the pure name gives D/m/abc/abc, the
            // folder used when an archive wraps its content in a folder of its own name.
            String downloadManualNestedDir = currentFilePath.replace(".zip",File.separator) + pureZipName;

            // This candidate is D/m/abc/abc.pdf, which lies directly in the subfolder despite the
            // variable name.
            String downloadManualPDFPath = downloadManualNestedDir + ".pdf";
            String downloadManualNestedIndexHtmlPath = downloadManualNestedDir + "/index.html";
            String downloadManualNestedHomeHtmlPath = downloadManualNestedDir + "/Home.html";
            String downloadManualNestedPDFPath = downloadManualNestedDir + File.separator + pureZipName + ".pdf";

            // The first match wins, in the order index.html, Home.html, PDF. A match here keeps
            // the nested candidates from being tried.
            if(FileUtils.fileExists(downloadManualIndexHtmlPath)){
                path = downloadManualIndexHtmlPath;
            }
            else if(FileUtils.fileExists(downloadManualHomeHtmlPath)){
                path = downloadManualHomeHtmlPath;
            }
            else if(FileUtils.fileExists(downloadManualPDFPath)){
                path = downloadManualPDFPath;
                isPDF = true;
            }

            // The nested candidates are tried only when no top-level candidate exists. Example:
            // D/m/abc/abc/index.html, then Home.html, then D/m/abc/abc/abc.pdf.
            if(!FileUtils.fileExists(path)){
                if(FileUtils.fileExists(downloadManualNestedIndexHtmlPath)){
                    path = downloadManualNestedIndexHtmlPath;
                }
                else if(FileUtils.fileExists(downloadManualNestedHomeHtmlPath)){
                    path = downloadManualNestedHomeHtmlPath;
                }
                else if(FileUtils.fileExists(downloadManualNestedPDFPath)){
                    path = downloadManualNestedPDFPath;
                    isPDF = true;
                }
            }


            // The extracted folder is present.
            if(FileUtils.fileExists(currentFilePath.replace(".zip",""))) {

                //check File last modified
                if(!TextUtils.isEmpty(version) && !version.equals(manual.getLast_update())){
                    FileUtils.deleteDirectory(currentFilePath.replace(".zip",""));
                } else{
                    if (FileUtils.fileExists(path)){
                        Intent startIntent = new Intent(activityRef.get(), ManualDetailPageActivity.class);
                        startIntent.putExtra("url", "file://"+path);
                        startIntent.putExtra("isPDF", isPDF);
                        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both
                        // flags are set.
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activityRef.get().startActivity(startIntent);
                        return;
                    } else {
                        // The folder exists but has no entry page, so it is removed and rebuilt
                        // from the zip. If the zip is gone, the task fails and reports arg1 0.
                        FileUtils.deleteDirectory(downloadManualSubDir);
                        ProgressHudHelper.showSpinner(activityRef.get(), activityRef.get().getString(R.string.decompressing), false);
                        // The task gets its own list, filled here on the calling thread.
                        List<ManualVideo> videoList = new ArrayList<>();
                        for(ManualVideo video:manual.getVideo())
                            videoList.add(video);
                        new DecompressTask(manual.getDownload_link(),
                                manual.getName(),
                                manual.getLast_update(),
                                manual.getIcon(),
                                manual.getSize(), manual.getIsPDF(),
                                productClass,
                                countryOfOperation,
                                manual.getVersion(),
                                manual.getVersionDate(),
                                videoList,
                                handler).start();
                        return;
                    }
                }

            } else if (FileUtils.fileExists(currentFilePath)) {
                // With no recorded version, the archive is deleted before a fresh download is
                // offered.
                if(TextUtils.isEmpty(version)){
                    FileUtils.deletePath(currentFilePath);
                    showDownloadDialog(manual);
                    return;
                }
                // A zip whose recorded version differs from the manual's last update is offered for
                // download again.
                if(!version.equals(manual.getLast_update())) {
                    showDownloadDialog(manual);
                    return;
                }
                // DecompressTask dismisses this spinner when it finishes.
                ProgressHudHelper.showSpinner(activityRef.get(), activityRef.get().getString(R.string.decompressing), false);

                List<ManualVideo> videoList = new ArrayList<>();
                for(ManualVideo video:manual.getVideo())
                    videoList.add(video);


                new DecompressTask(manual.getDownload_link(),
                        manual.getName(),
                        manual.getLast_update(),
                        manual.getIcon(),
                        manual.getSize(), manual.getIsPDF(),
                        productClass,
                        countryOfOperation,
                        manual.getVersion(),
                        manual.getVersionDate(),
                        videoList,
                        handler).start();
                return;
            }

            // Reached when neither folder nor archive exists, or after a stale folder was deleted.
            showDownloadDialog(manual);
        }
    }

    /**
     * Without a network, only an error is shown. Otherwise a pie progress is shown and
     * DownloadManager fetches the link. On finish the activity decompresses the manual, and
     * progress updates are forwarded to it.
     */
    private void downloadManual(final LocalManual manual){
        if(!App.getInstance().hasNetwork()){
            activityRef.get().showError(App.getInstance().getString(R.string.not_internet_plate_recognition));
            return;
        }
        ProgressHudHelper.showPieProgress(activityRef.get(), "Downloading...", false);
        DownloadManager.getInstance().getManualData(manual.getDownload_link(), new DownloadListener() {
            @Override
            public void onFinish(File file) {
                if (activityRef.get() != null)
                    activityRef.get().decompressManual(manual);
            }

            @Override
            public void onProgress(int progress) {
                if (activityRef.get() != null)
                    activityRef.get().updateProgress(progress);
            }

            @Override
            public void onFailed(String msg) {
                if (activityRef.get() == null)
                    return;
                // On failure the progress is hidden and a generic backend error is shown.
                activityRef.get().hideProgress();
                activityRef.get().showError(App.getInstance().getString(R.string.error_from_backend));
            }
        });
    }

    private void showDownloadDialog(final LocalManual manual){
        // rebuilt on every call so the confirm action downloads the manual that was tapped
        downloadDialog = new DialogBuilder();
        downloadDialog.setTitle(App.getInstance().getString(R.string.download_manual));
        // Confirming dismisses the dialog before the download starts. The cancel button only
        // closes the dialog.
        downloadDialog.addButton(App.getInstance().getString(R.string.button_yes), (dialog, which, text) -> {
            dialog.dismiss();
            downloadManual(manual);
        });
        downloadDialog.addCancelButton(App.getInstance().getString(R.string.button_no));
        downloadDialog.show(activityRef.get());
    }
}
