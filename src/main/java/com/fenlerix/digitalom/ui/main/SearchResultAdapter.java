/*
 * Binds each Manual to one row: name (a space when null), size, version and version date, plus
 * three icons. The download icon hides only when the unpacked folder exists and the date
 * LocalManualManager recorded for the download link equals the manual's lastUpdate. The video icon
 * shows when there is at least one video, and the book icon follows the manual type. Each bind
 * reads the file system and the record afresh, so notifyDataSetChanged re-evaluates every row.
 */
package com.fenlerix.digitalom.ui.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Search Result Adapter
 *
 */

public class SearchResultAdapter extends BaseQuickAdapter<Manual, BaseViewHolder> {

    public SearchResultAdapter(List<Manual> manuals) {
        super(R.layout.item_manual_recyclerview_layout, manuals);
    }

    @Override
    protected void convert(BaseViewHolder helper, Manual item) {
        String zipPath = FileUtils.getAppFilesDir() + File.separator + item.getDownloadLink();
        // Uses the same folder rule as SearchResultActivity.openManual: the zip path with ".zip"
        // removed.
        String unzipPath = zipPath.replace(".zip", "");

        String updateDate = LocalManualManager.get().getLocalManualLastModified(item.getDownloadLink());

        helper.setText(R.id.tv_manual_item_name, item.getName()==null? " " : item.getName());
        helper.setText(R.id.tv_manual_item_size, item.getSize());
        helper.setText(R.id.tv_manual_item_version, item.getVersion());
        helper.setText(R.id.tv_manual_item_version_date, item.getVersionDate());

        if (FileUtils.fileExists(unzipPath) && updateDate.equals(item.getLastUpdate())) {
            helper.setVisible(R.id.img_manual_item_down, false);
        } else {
            helper.setVisible(R.id.img_manual_item_down, true);
        }

        if (item.getVideo().size() < 1) {
            helper.setVisible(R.id.img_manual_item_video, false);
        } else {
            helper.setVisible(R.id.img_manual_item_video, true);
        }

        // show manual icon, book 通常是html，manual_file 通常是pdf
        if( "PDF".equalsIgnoreCase(item.getManualType()) ){
            helper.setImageResource(R.id.img_manual_item_book, R.drawable.manual_file);
        } else {
            helper.setImageResource(R.id.img_manual_item_book, R.drawable.manual_book);
        }
    }
}
