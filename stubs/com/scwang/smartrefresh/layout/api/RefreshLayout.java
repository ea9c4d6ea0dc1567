package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh layout type of the pull-to-refresh library (its missing part), with
 * the one member the vendored helpers call.
 */
public interface RefreshLayout {
    /**
     * Turns the layout's own nested scrolling on or off.
     */
    void setEnableNestedScroll(boolean enabled);
}
