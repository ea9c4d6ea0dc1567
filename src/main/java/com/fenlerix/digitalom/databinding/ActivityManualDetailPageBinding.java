/*
 * Base of the generated Impl, which casts slot 1 of its bindings array to a Button and passes it
 * here; the constructor keeps it in a public final field so the screen reaches the button without
 * a lookup.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;

/**
 * Binding of res/layout/activity_manual_detail_page.xml, the manual detail page:
 * its views with ids and the activity variable.
 */
public abstract class ActivityManualDetailPageBinding extends ViewDataBinding {
    @NonNull
    public final Button addManualButton;

    @Nullable
    protected ManualDetailPageActivity mActivity;

    /**
     * localFieldCount goes straight to ViewDataBinding; the Impl passes 0.
     */
    protected ActivityManualDetailPageBinding(Object bindingComponent, View root, int localFieldCount,
            Button addManualButton) {
        super(bindingComponent, root, localFieldCount);
        this.addManualButton = addManualButton;
    }

    public abstract void setActivity(@Nullable ManualDetailPageActivity activity);
}
