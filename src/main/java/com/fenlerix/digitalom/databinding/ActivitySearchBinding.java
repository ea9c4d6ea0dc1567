/*
 * Base of the generated Impl, which casts slots 1 to 5 of its bindings array to the three edit
 * texts, the hyphen label and the toggle button and passes them here; the constructor keeps each
 * in a public final field that the search screen reads directly.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.ui.search.SearchActivity;

/**
 * Binding of res/layout/activity_search.xml, the vehicle search screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText chassisNoEditText;
    @NonNull
    public final EditText chassisSeriesEditText;
    @NonNull
    public final TextView hyphenTextView;
    @NonNull
    public final Button toggleCriteriaButton;
    @NonNull
    public final EditText vinEditText;

    @Nullable
    protected SearchActivity mActivity;

    /**
     * The order must match the Impl's slots: chassis number 1, chassis series 2, hyphen 3, toggle
     * 4, VIN 5. Three parameters are EditTexts, so swapping two of them still compiles but wires
     * the wrong field.
     */
    protected ActivitySearchBinding(Object bindingComponent, View root, int localFieldCount,
            EditText chassisNoEditText,
            EditText chassisSeriesEditText,
            TextView hyphenTextView,
            Button toggleCriteriaButton,
            EditText vinEditText) {
        super(bindingComponent, root, localFieldCount);
        this.chassisNoEditText = chassisNoEditText;
        this.chassisSeriesEditText = chassisSeriesEditText;
        this.hyphenTextView = hyphenTextView;
        this.toggleCriteriaButton = toggleCriteriaButton;
        this.vinEditText = vinEditText;
    }

    public abstract void setActivity(@Nullable SearchActivity activity);
}
