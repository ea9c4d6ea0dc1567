package com.chad.library.adapter.base.e;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the item-click listener of the RecyclerView adapter helper library (not served):
 * told of a click on a row.
 */
@FunctionalInterface
public interface g_2 {
    /**
     * @param adapter  the adapter of the list
     * @param view     the clicked view
     * @param position the position of the row's item
     */
    void a(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
