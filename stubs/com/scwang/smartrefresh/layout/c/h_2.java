package com.scwang.smartrefresh.layout.c;

/**
 * Stand-in for the refresh kernel of the pull-to-refresh library (its missing part): the handle
 * that the layout gives its content helpers.
 */
public interface h_2 {
    /**
     * Returns the refresh layout the kernel belongs to.
     */
    i_2 a();
}
