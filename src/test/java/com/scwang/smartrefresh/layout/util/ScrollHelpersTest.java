/*
 * Exercises SmartUtil's unit conversions, hit tests, scroll checks, fling, measuring and
 * interpolation on real views, and DesignUtil's hook-up of an AppBarLayout inside a
 * CoordinatorLayout. Views are built in code under the app theme at xhdpi and sized by explicit
 * measure and layout calls. Touch points are given in the root's coordinates. The AppBarLayout
 * listeners are reached by reflection and fired with chosen offsets to check which top and bottom
 * states get reported.
 */
package com.scwang.smartrefresh.layout.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.R;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The vendored scroll and measure helpers SmartUtil and the AppBarLayout hook DesignUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ScrollHelpersTest {

    /**
     * Wraps the application in the app theme, which the appcompat and material views built below
     * read from their context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void dpAndPx() {
        // At xhdpi the density is 2, so 1.3 dp is 2.6 px, rounded to 3, and 20 px is 10 dp.
        assertEquals(3, SmartUtil.dp2px(1.3f));
        assertEquals(10f, SmartUtil.px2dp(20), 0f);
    }

    @Test
    public void scrollStateUnderATouchPoint() {
        FrameLayout root = new FrameLayout(context);
        ScrollView scroll = new ScrollView(context);
        View tall = new View(context);
        tall.setMinimumHeight(400);
        scroll.addView(tall);
        View plain = new View(context);
        root.addView(scroll, new FrameLayout.LayoutParams(200, 100));
        root.addView(plain, new FrameLayout.LayoutParams(200, 100));
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        root.measure(exactly, exactly);
        // FrameLayout stacks both children at the top. The layout call on plain below moves it to
        // y 100..200, so (50, 50) lands on the scroll view and (50, 150) on plain.
        root.layout(0, 0, 200, 200);
        plain.layout(0, 100, 200, 200);

        // The content is 400 high in a 100-high viewport at scroll 0, so it can move down but not
        // up.
        assertTrue(SmartUtil.canScrollVertically(scroll, 1));
        assertFalse(SmartUtil.canScrollVertically(scroll, -1));
        PointF onScroll = new PointF(50, 50);
        PointF onPlain = new PointF(50, 150);
        // At its top, the scroll view under the point allows refresh, while its content below
        // blocks load more.
        assertTrue(SmartUtil.canRefresh(root, onScroll));
        assertFalse(SmartUtil.canLoadMore(root, onScroll, true));
        assertTrue(SmartUtil.canRefresh(root, onPlain));
        // The call leaves the passed point as it was.
        assertEquals(new PointF(50, 150), onPlain);
        // Over the plain view, refresh is allowed, and load more is allowed only when the third
        // argument is true.
        assertTrue(SmartUtil.canLoadMore(root, onPlain, true));
        assertFalse(SmartUtil.canLoadMore(root, onPlain, false));

        // 300 is the end of the range (400 minus 100), so the view can now only scroll up: refresh
        // is blocked, and load more is allowed even with false.
        scroll.scrollTo(0, 300);
        assertFalse(SmartUtil.canRefresh(root, onScroll));
        assertTrue(SmartUtil.canLoadMore(root, onScroll, false));

        // With the tag "fixed" on the view under the point, both refresh and load more are
        // refused.
        plain.setTag("fixed");
        assertFalse(SmartUtil.canRefresh(root, onPlain));
        assertFalse(SmartUtil.canLoadMore(root, onPlain, true));
    }

    @Test
    public void touchPointInChild() {
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        child.layout(50, 30, 150, 80);
        PointF offset = new PointF();
        // The point 70, 40 falls inside the child's 50..150 by 30..80 box. The offset becomes the
        // parent's scroll minus the child's left and top: 0 - 50 and 0 - 30.
        assertTrue(SmartUtil.isTransformedTouchPointInView(parent, child, 70, 40, offset));
        assertEquals(new PointF(-50, -30), offset);
        assertFalse(SmartUtil.isTransformedTouchPointInView(parent, child, 40, 40, null));
        parent.scrollTo(20, 0);
        // The parent's scroll of 20 is added to x, so 40 becomes 60 and lands inside.
        assertTrue(SmartUtil.isTransformedTouchPointInView(parent, child, 40, 40, null));
        child.setVisibility(View.INVISIBLE);
        // An invisible child fails the test even when the point lies inside it.
        assertFalse(SmartUtil.isTransformedTouchPointInView(parent, child, 70, 40, null));
    }

    @Test
    public void flingsARecyclerView() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A fling at velocity 5000 leaves the list in the settling state.
        SmartUtil.fling(list, 5000);
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, list.getScrollState());
    }

    @Test
    public void measuresHeight() {
        LinearLayout column = new LinearLayout(context);
        column.addView(new View(context), new LinearLayout.LayoutParams(100, 40));
        // With no layout params, the height is measured from the content, which is the 40-pixel
        // child.
        assertEquals(40, SmartUtil.measureViewHeight(column));
        column.setLayoutParams(new ViewGroup.LayoutParams(100, 123));
        // An exact height in the layout params, here 123, is returned as it is.
        assertEquals(123, SmartUtil.measureViewHeight(column));
    }

    @Test
    public void interpolatorCurves() {
        // Decelerate at 0.5 gives 1 - (1 - 0.5)^2 = 0.75.
        assertEquals(0.75f, new SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE).getInterpolation(0.5f), 1e-6f);
        // Type 0 rises fast: about 0.37 at an eighth of the time and 0.97 at half, ending at 1.
        SmartUtil fluid = new SmartUtil(0);
        assertEquals(0f, fluid.getInterpolation(0f), 0f);
        assertEquals(0.3681f, fluid.getInterpolation(0.125f), 1e-3f);
        assertEquals(0.9691f, fluid.getInterpolation(0.5f), 1e-3f);
        assertEquals(1f, fluid.getInterpolation(1f), 1e-4f);
    }

    @Test
    public void appBarInACoordinatorReportsTopAndBottom() throws Exception {
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        View header = new View(context);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(100, 200);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(header, params);
        coordinator.addView(bar);
        coordinator.addView(new View(context));
        // Unspecified specs let the 200-pixel scrolling header keep its height, so the bar can
        // scroll by 200.
        coordinator.measure(0, 0);
        List<boolean[]> reports = new ArrayList<>();
        boolean[] nested = {true};
        // The supplier hands over a setter for nested scrolling, and hooking into a coordinator
        // turns nested scrolling off.
        DesignUtil.checkCoordinatorLayout(coordinator, () -> enabled -> nested[0] = enabled, (top, bottom) -> reports.add(new boolean[]{top, bottom}));
        assertFalse(nested[0]);

        // Offsets 0, -100 and -200 are the top, the middle and the full 200 range. They are
        // reported as top only, neither, and bottom only.
        for (int offset : new int[]{0, -100, -200}) {
            for (Object listener : listeners(bar)) {
                ((AppBarLayout.OnOffsetChangedListener) listener).onOffsetChanged(bar, offset);
            }
        }
        assertEquals(3, reports.size());
        assertTrue(reports.get(0)[0] && !reports.get(0)[1]);
        assertTrue(!reports.get(1)[0] && !reports.get(1)[1]);
        assertTrue(!reports.get(2)[0] && reports.get(2)[1]);

        FrameLayout frame = new FrameLayout(context);
        AppBarLayout other = new AppBarLayout(context);
        frame.addView(other);
        nested[0] = true;
        // Outside a coordinator nothing is hooked: the listeners field stays null, and nested
        // scrolling is left on.
        DesignUtil.checkCoordinatorLayout(frame, () -> enabled -> nested[0] = enabled, (top, bottom) -> reports.add(null));
        assertNull(listeners(other));
        assertTrue(nested[0]);
    }

    /**
     * The listener list is a private field of AppBarLayout, so it is read by reflection.
     */
    private static List<?> listeners(AppBarLayout bar) throws Exception {
        Field field = AppBarLayout.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<?>) field.get(bar);
    }
}
