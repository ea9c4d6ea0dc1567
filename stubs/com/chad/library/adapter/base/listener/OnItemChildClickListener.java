package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the child-click listener of the RecyclerView adapter helper library (not served):
 * told of a click on one of the child views registered with {@link BaseQuickAdapter#addChildClickViewIds(int...)}.
 */
@FunctionalInterface
public interface OnItemChildClickListener {
    /**
     * @param adapter  the adapter of the list
     * @param view     the clicked view
     * @param position the position of the row's item
     */
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
