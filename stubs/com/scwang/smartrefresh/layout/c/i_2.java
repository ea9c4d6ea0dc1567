package com.scwang.smartrefresh.layout.c;

/**
 * Stand-in for the refresh layout type of the pull-to-refresh library (its missing part), with
 * the one member the vendored helpers call.
 */
public interface i_2 {
    /**
     * Turns the layout's own nested scrolling on or off.
     */
    void a(boolean enabled);
}
