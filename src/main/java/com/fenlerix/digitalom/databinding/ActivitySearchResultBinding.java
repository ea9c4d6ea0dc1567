/*
 * Holds typed references to the search result screen's header image and result list.
 * ActivitySearchResultBindingImpl fills them from mapped slots 1 and 2, and its setActivity only
 * stores the activity without using it in any expression.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.ui.main.SearchResultActivity;

/**
 * Binding of res/layout/activity_search_result.xml, the search result screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivitySearchResultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mainHeadImage;
    @NonNull
    public final RecyclerView searchResultList;

    /**
     * Protected so the subclass can store it; it stays null until setActivity is called.
     */
    @Nullable
    protected SearchResultActivity mActivity;

    /**
     * The subclass passes localFieldCount 0, since no observable field is tracked.
     */
    protected ActivitySearchResultBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView mainHeadImage,
            RecyclerView searchResultList) {
        super(bindingComponent, root, localFieldCount);
        this.mainHeadImage = mainHeadImage;
        this.searchResultList = searchResultList;
    }

    public abstract void setActivity(@Nullable SearchResultActivity activity);
}
