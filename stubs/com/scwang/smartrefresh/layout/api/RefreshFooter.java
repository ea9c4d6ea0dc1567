package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh footer type of the pull-to-refresh library (its missing part): the
 * vendored listeners only pass footers along, so no member is needed.
 */
public interface RefreshFooter {
}
