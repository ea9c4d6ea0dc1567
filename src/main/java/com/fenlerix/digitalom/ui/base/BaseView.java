package com.fenlerix.digitalom.ui.base;

/**
 * Marker interface for views handed to presenters; it declares no methods.
 */
public interface BaseView {
}
