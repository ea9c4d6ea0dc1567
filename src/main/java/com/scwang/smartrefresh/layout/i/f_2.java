package com.scwang.smartrefresh.layout.i;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.c.i_2;

public interface f_2 {
    /**
     * Only the library and subclasses may call this. Every call carries the layout, the previous
     * state and the new state, all non-null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void a(@NonNull i_2 refreshLayout, @NonNull com.scwang.smartrefresh.layout.d.b oldState,
            @NonNull com.scwang.smartrefresh.layout.d.b newState);

}
