/*
 * View contract for manual lists that only receives download-change events.
 */
package com.fenlerix.digitalom.ui.main;

import com.fenlerix.digitalom.data.event.manual.ManualDownLoadCompletionChangeUIEvet;
import com.fenlerix.digitalom.ui.base.BaseView;

/**
 * SearchResultPresenter calls into it and SearchResultActivity implements it.
 */
public interface ManualListView extends BaseView {

    // ---------------------------------------------------------------------------------------------
    // Download
    // ---------------------------------------------------------------------------------------------

    /**
     * Called when a manual download task changes.
     */
    void onManualDownloadChanged(ManualDownLoadCompletionChangeUIEvet message);

    // ---------------------------------------------------------------------------------------------
}
