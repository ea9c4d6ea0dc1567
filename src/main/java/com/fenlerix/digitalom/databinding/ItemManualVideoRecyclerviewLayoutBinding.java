/*
 * Exposes a manual video grid cell's container, thumbnail and two text views as public final
 * fields for whatever fills the cell. The constructor stores each view as passed and hands the
 * root and field count to ViewDataBinding.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of res/layout/item_manual_video_recyclerview_layout.xml, a manual video grid cell:
 * its views with ids.
 */
public abstract class ItemManualVideoRecyclerviewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imgManualItemVideoImg;
    @NonNull
    public final TextView tvManualItemDuration;
    @NonNull
    public final TextView tvManualItemTitle;

    /**
     * Argument order matters here: the two TextViews share a type, so swapping duration and title
     * would still compile.
     */
    protected ItemManualVideoRecyclerviewLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout,
            ImageView imgManualItemVideoImg,
            TextView tvManualItemDuration,
            TextView tvManualItemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imgManualItemVideoImg = imgManualItemVideoImg;
        this.tvManualItemDuration = tvManualItemDuration;
        this.tvManualItemTitle = tvManualItemTitle;
    }
}
