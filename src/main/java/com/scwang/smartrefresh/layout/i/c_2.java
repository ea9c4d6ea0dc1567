package com.scwang.smartrefresh.layout.i;

/**
 * Adds header and footer overloads to both parent interfaces. Each kind gets one call with heights
 * and one with a boolean result.
 */
public interface c_2 extends e_2, f_2 {
    public void a(com.scwang.smartrefresh.layout.c.e_2 header, int headerHeight, int extendHeight);

    public void a(com.scwang.smartrefresh.layout.c.e_2 header, boolean result);

    public void a(com.scwang.smartrefresh.layout.c.f_2 footer, int footerHeight, int extendHeight);

    public void a(com.scwang.smartrefresh.layout.c.f_2 footer, boolean result);

    public void b(com.scwang.smartrefresh.layout.c.e_2 header, int headerHeight, int extendHeight);

    public void b(com.scwang.smartrefresh.layout.c.f_2 footer, int footerHeight, int extendHeight);
}
