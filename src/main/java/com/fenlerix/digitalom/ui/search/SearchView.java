/*
 * Callbacks SearchPresenter uses to drive the search screen: spinner on and off, a message, and
 * the found manuals with the manual carrying their class and country.
 */
package com.fenlerix.digitalom.ui.search;

import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.ui.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView{
    void hideLoading();

    void showMessage(String message);

    void showResults(List<Manual> data,LocalManual submittedData);

    void showLoading(String message);
}
