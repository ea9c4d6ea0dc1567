package com.scwang.smartrefresh.layout.i;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.c.i_2;

public interface b {
    /**
     * The single callback; its layout argument is annotated non-null, so callers must never pass
     * null.
     */
    void b(@NonNull i_2 refreshLayout);
}
