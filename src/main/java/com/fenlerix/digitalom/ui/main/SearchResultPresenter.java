/*
 * Relays each ManualDownLoadCompletionChangeUIEvet received from EventBus to the attached
 * ManualListView, where SearchResultActivity stores it by task id. Delivery needs this presenter
 * to be registered with the bus.
 */
package com.fenlerix.digitalom.ui.main;

import com.fenlerix.digitalom.data.event.manual.ManualDownLoadCompletionChangeUIEvet;
import com.fenlerix.digitalom.ui.base.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

public class SearchResultPresenter extends BasePresenter<ManualListView> {

    // ---------------------------------------------------------------------------------------------
    // Download
    // ---------------------------------------------------------------------------------------------

    @Subscribe
    public void onEvent(ManualDownLoadCompletionChangeUIEvet message) {
        // With no threadMode set, @Subscribe delivers on the posting thread.
        getView().onManualDownloadChanged(message);
    }

    // ---------------------------------------------------------------------------------------------
}
