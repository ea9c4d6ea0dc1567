package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh kernel of the pull-to-refresh library (its missing part): the handle
 * that the layout gives its content helpers.
 */
public interface RefreshKernel {
    /**
     * Returns the refresh layout the kernel belongs to.
     */
    RefreshLayout getRefreshLayout();
}
