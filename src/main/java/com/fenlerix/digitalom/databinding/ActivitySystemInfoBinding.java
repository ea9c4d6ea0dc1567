/*
 * Exposes the settings screen's language spinner and an activity slot.
 * ActivitySystemInfoBindingImpl passes the spinner from mapped slot 1, and its setActivity only
 * stores the activity, so no view is updated from it.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.ui.config.SystemInfoActivity;

/**
 * Binding of res/layout/activity_system_info.xml, the settings screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivitySystemInfoBinding extends ViewDataBinding {
    @NonNull
    public final Spinner languageSpinner;

    @Nullable
    protected SystemInfoActivity mActivity;

    /**
     * Subclasses pass localFieldCount 0, since nothing observable is tracked.
     */
    protected ActivitySystemInfoBinding(Object bindingComponent, View root, int localFieldCount,
            Spinner languageSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.languageSpinner = languageSpinner;
    }

    public abstract void setActivity(@Nullable SystemInfoActivity activity);
}
