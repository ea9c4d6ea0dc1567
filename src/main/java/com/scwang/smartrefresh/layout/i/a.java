package com.scwang.smartrefresh.layout.i;

public interface a {
    /**
     * Receives two flags: the content has reached its top, and the content has reached its bottom.
     */
    void a(boolean isAtTop, boolean isAtBottom);
}
