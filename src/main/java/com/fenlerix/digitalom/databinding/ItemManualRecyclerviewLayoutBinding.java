/*
 * Gives a manual list row's adapter direct access to its ten views: the row container, four icons
 * and five text fields. ItemManualRecyclerviewLayoutBindingImpl builds it from a ten-slot array.
 * Slot 0, the inflated root, becomes linearlManualItem, and slots 1 to 9 follow the order of the
 * constructor parameters.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of res/layout/item_manual_recyclerview_layout.xml, a manual list row:
 * its views with ids.
 */
public abstract class ItemManualRecyclerviewLayoutBinding extends ViewDataBinding {
    /**
     * This is the row's root view itself, not a child, so a listener set here acts on the whole
     * row.
     */
    @NonNull
    public final ConstraintLayout linearlManualItem;
    @NonNull
    public final ImageView imgManualItemBook;
    @NonNull
    public final ImageView imgManualItemDelete;
    @NonNull
    public final ImageView imgManualItemDown;
    @NonNull
    public final ImageView imgManualItemVideo;
    @NonNull
    public final TextView tvManualItemName;
    @NonNull
    public final TextView tvManualItemSize;
    @NonNull
    public final TextView tvManualItemType;
    @NonNull
    public final TextView tvManualItemVersion;
    @NonNull
    public final TextView tvManualItemVersionDate;

    /**
     * Parameter order must match the slot order in the subclass. Swapping two views of the same
     * type would still compile but bind the wrong view.
     */
    protected ItemManualRecyclerviewLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout linearlManualItem,
            ImageView imgManualItemBook,
            ImageView imgManualItemDelete,
            ImageView imgManualItemDown,
            ImageView imgManualItemVideo,
            TextView tvManualItemName,
            TextView tvManualItemSize,
            TextView tvManualItemType,
            TextView tvManualItemVersion,
            TextView tvManualItemVersionDate) {
        super(bindingComponent, root, localFieldCount);
        this.linearlManualItem = linearlManualItem;
        this.imgManualItemBook = imgManualItemBook;
        this.imgManualItemDelete = imgManualItemDelete;
        this.imgManualItemDown = imgManualItemDown;
        this.imgManualItemVideo = imgManualItemVideo;
        this.tvManualItemName = tvManualItemName;
        this.tvManualItemSize = tvManualItemSize;
        this.tvManualItemType = tvManualItemType;
        this.tvManualItemVersion = tvManualItemVersion;
        this.tvManualItemVersionDate = tvManualItemVersionDate;
    }
}
