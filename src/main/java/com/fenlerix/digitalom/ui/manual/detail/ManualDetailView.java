/*
 * Marker view contract for the manual detail screen; it adds nothing to BaseView.
 */
package com.fenlerix.digitalom.ui.manual.detail;

import com.fenlerix.digitalom.ui.base.BaseView;

public interface ManualDetailView extends BaseView {
}
