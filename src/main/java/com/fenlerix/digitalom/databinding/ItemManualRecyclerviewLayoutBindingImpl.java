/*
 * Finds the inflated row views once through mapBindings and casts them into the base class fields;
 * after that the binding only tracks a dirty flag. invalidateAll marks it dirty and asks for a
 * rebind. executeBindings clears the flag without touching any view, and hasPendingBindings
 * reports whether that rebind is still owed.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.digitalom.R;

/**
 * Binding for a manual list row. It declares no variables, so it only keeps view references and
 * never binds any data.
 */
public class ItemManualRecyclerviewLayoutBindingImpl extends ItemManualRecyclerviewLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_manual_item_book, 1);
        sViewsWithIds.put(R.id.img_manual_item_delete, 2);
        sViewsWithIds.put(R.id.img_manual_item_down, 3);
        sViewsWithIds.put(R.id.img_manual_item_video, 4);
        sViewsWithIds.put(R.id.tv_manual_item_name, 5);
        sViewsWithIds.put(R.id.tv_manual_item_size, 6);
        sViewsWithIds.put(R.id.tv_manual_item_type, 7);
        sViewsWithIds.put(R.id.tv_manual_item_version, 8);
        sViewsWithIds.put(R.id.tv_manual_item_version_date, 9);
    }

    public ItemManualRecyclerviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is the root plus the nine ids above. A slot whose id is not found stays null,
        // and that null is then cast into its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemManualRecyclerviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // linearlManualItem is the root, so this clears the root's plain tag once the views are
        // mapped. setRootTag then attaches this binding to the root so it can be looked up from
        // the view.
        this.linearlManualItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the row has no variables; any nonzero value means a
                // rebind is owed.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules executeBindings rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writes the flag, so a check from another thread sees the
        // latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and reported as set, since the layout has none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
