/*
 * Receives two flags telling whether the view is at its top and at its bottom.
 */
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean isAtTop, boolean isAtBottom);
}
