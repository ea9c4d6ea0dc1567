package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the refresh state of the pull-to-refresh library (its missing part): the states
 * passed to the vendored state listener. Only idle and refreshing are kept.
 */
public enum RefreshState {
    None,
    Refreshing
}
