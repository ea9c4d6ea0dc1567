/*
 * When the refresh content is a CoordinatorLayout, this turns off the refresh layout's own nested
 * scrolling. It then attaches an offset listener to each direct AppBarLayout child, which tells
 * the given listener whether the bar is fully expanded and whether it is fully collapsed.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    public static void checkCoordinatorLayout(View nestedScrollContent, RefreshKernel kernel, CoordinatorLayoutListener listener) {
        try {
            if (nestedScrollContent instanceof CoordinatorLayout) {
                //兼容CoordinatorLayout嵌套滚动
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                final ViewGroup group = (ViewGroup) nestedScrollContent;
                // Walks direct children from last to first, so only AppBarLayouts placed directly
                // inside the CoordinatorLayout are hooked.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // Example: with a scroll range of 200, offset 0 gives (true,
                                // false) and offset -200 gives (false, true), because 200 + -200
                                // <= 0.
                                listener.onCoordinatorUpdate(offset >= 0, appBarLayout.getTotalScrollRange() + offset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is only printed, and the method returns normally.
            e.printStackTrace();
        }
    }
}
