package com.fenlerix.digitalom.ui.base;

/**
 * Marker interface tying a presenter to its BaseView type; it declares no methods.
 */
public interface Presenter<V extends BaseView> {
}
