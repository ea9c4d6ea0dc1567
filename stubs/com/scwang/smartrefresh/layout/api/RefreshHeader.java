package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh header type of the pull-to-refresh library (its missing part): the
 * vendored listeners only pass headers along, so no member is needed.
 */
public interface RefreshHeader {
}
