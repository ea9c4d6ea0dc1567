/*
 * Base of the generated Impl, which casts slots 1 to 3 of its bindings array to the button, the
 * image view and the list and passes them here in that order; the constructor keeps each in a
 * public final field.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.ui.manual.mymanuals.MyManualsActivity;

/**
 * Binding of res/layout/activity_my_manuals.xml, the My manuals screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivityMyManualsBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView emptyImageView;
    @NonNull
    public final RecyclerView manualsList;

    @Nullable
    protected MyManualsActivity mActivity;

    /**
     * Parameters follow the slot order of the Impl's id table: actionButton 1, emptyImageView 2,
     * manualsList 3. A new view needs a slot there and a parameter here in the same place.
     */
    protected ActivityMyManualsBinding(Object bindingComponent, View root, int localFieldCount,
            Button actionButton,
            ImageView emptyImageView,
            RecyclerView manualsList) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.emptyImageView = emptyImageView;
        this.manualsList = manualsList;
    }

    public abstract void setActivity(@Nullable MyManualsActivity activity);
}
