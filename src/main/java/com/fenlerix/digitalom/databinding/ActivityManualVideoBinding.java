/*
 * Base of the generated Impl, which casts slot 1 of its bindings array to the RecyclerView and
 * passes it here, where it is kept in a public final field for the screen to set up its list.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.ui.manual.video.ManualVideoActivity;

/**
 * Binding of res/layout/activity_manual_video.xml, the manual video grid:
 * its views with ids and the activity variable.
 */
public abstract class ActivityManualVideoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView videoList;

    @Nullable
    protected ManualVideoActivity mActivity;

    /**
     * localFieldCount is passed through unchanged; the Impl gives 0.
     */
    protected ActivityManualVideoBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView videoList) {
        super(bindingComponent, root, localFieldCount);
        this.videoList = videoList;
    }

    public abstract void setActivity(@Nullable ManualVideoActivity activity);
}
