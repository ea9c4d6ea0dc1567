/*
 * Defines the calls the manuals presenter makes on its screen: list the manuals, show an error,
 * hide progress.
 */
package com.fenlerix.digitalom.ui.manual.mymanuals;

import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.ui.base.BaseView;

import java.util.List;

public interface MyManualsView extends BaseView {

    void showManuals(List<LocalManual> manuals);

    void showError(String msg);

    void hideProgress();
}
