package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the item-click listener of the RecyclerView adapter helper library (not served):
 * told of a click on a row.
 */
@FunctionalInterface
public interface OnItemClickListener {
    /**
     * @param adapter  the adapter of the list
     * @param view     the clicked view
     * @param position the position of the row's item
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
