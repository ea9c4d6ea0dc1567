/*
 * Presenter behind SystemInfoActivity. requestConfig shows the loading HUD and asks
 * GetConfigManager for the config; the answer comes back as an EventBus event rather than a return
 * value. A GetConfigEvent hides the HUD and passes non-null data to showConfig, otherwise it shows
 * a toast, and a GetConfigErrorEvent reports a backend error. The remaining methods delegate
 * straight to LocalManualManager and GetConfigManager.
 */
package com.fenlerix.digitalom.ui.config;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.GetConfigErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetConfigEvent;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.managers.udtrucksom.GetConfigManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.data.model.OMConfig;
import com.fenlerix.digitalom.ui.base.BasePresenter;
import com.fenlerix.digitalom.ui.search.SearchPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemInfoPresenter extends BasePresenter<ConfigView> {

    /**
     * Log lines from this class carry SearchPresenter's simple name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SearchPresenter.class.getSimpleName());

    @Subscribe
    public void onEvent(GetConfigEvent event) {
        // getView is non-null here only while attached; BasePresenter keeps the presenter
        // registered for events only in that span.
        getView().hideLoading();

        if (event.getData() != null) {
            getView().showConfig(event.getData());
        } else {
            getView().showMessage(App.getInstance().getString(R.string.error_no_user_manuals));
        }
    }

    public void deleteManual(LocalManual manual) {
        LocalManualManager.get().deleteManualInDB(manual);
    }

    @Subscribe
    public void onEvent(GetConfigErrorEvent event) {
        getView().hideLoading();
        getView().showMessage(App.getInstance().getString(R.string.error_from_backend));
    }

    public void requestConfig() {
        getView().showLoading();
        // Returns at once; the result arrives later as one of the two events handled above.
        GetConfigManager.getInstance().getConfig();
    }

    public List<LocalManual> getLocalManuals() {
        return LocalManualManager.get().getLocalManuals();
    }

    public List<Manual> getManuals(OMConfig data, String product_class, String country) {
        return GetConfigManager.getInstance().getManuals(data, product_class, country);
    }

}
