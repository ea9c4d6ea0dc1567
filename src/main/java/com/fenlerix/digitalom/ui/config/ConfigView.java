/*
 * Contract for a configuration screen: show a message, show an OMConfig, and show or hide a
 * loading indicator.
 */
package com.fenlerix.digitalom.ui.config;

import com.fenlerix.digitalom.data.model.OMConfig;
import com.fenlerix.digitalom.ui.base.BaseView;

public interface ConfigView extends BaseView {
    void showMessage(String message);
    void showConfig(OMConfig config);
    void showLoading();
    void hideLoading();
}
