/*
 * Joins the refresh and load-more callbacks and the state-change callback with hooks for header
 * and footer release, finish and animation start; the release and animation hooks get the header
 * or footer with its height and extend height, the finish hooks a boolean result.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    public void onHeaderFinish(RefreshHeader header, boolean result);

    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    public void onFooterFinish(RefreshFooter footer, boolean result);

    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);
}
