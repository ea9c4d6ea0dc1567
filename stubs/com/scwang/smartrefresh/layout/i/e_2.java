package com.scwang.smartrefresh.layout.i;

/**
 * Stand-in for the refresh listener of the pull-to-refresh library (its missing part), the other
 * parent of {@link c_2}. None of its own members is called here, so it declares none.
 */
public interface e_2 {
}
