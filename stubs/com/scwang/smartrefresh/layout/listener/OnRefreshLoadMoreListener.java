package com.scwang.smartrefresh.layout.listener;

/**
 * Stand-in for the refresh listener of the pull-to-refresh library (its missing part), the other
 * parent of {@link OnMultiPurposeListener}. None of its own members is called here, so it declares
 * none.
 */
public interface OnRefreshLoadMoreListener {
}
