/*
 * Gathers static helpers that a pull-to-refresh layout uses on its content view: dp and px
 * conversion, version-dependent scrolling and flinging, scroll-ability checks, and measuring a
 * view's natural height. canRefresh and canLoadMore start from the content and recurse into the
 * topmost visible child under a touch point. On the way they translate the caller's PointF into
 * each child's coordinates with isTransformedTouchPointInView and restore it afterwards. An
 * instance also works as an Interpolator whose curve is fixed by the mode passed to the
 * constructor.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class SmartUtil implements Interpolator {

    // screen density
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /** Controls the viscous fluid effect (how much of it). */
    private static final float viscousFluid(float x) {
        // Stretches the 0..1 input to 0..8. Below 1 (input under 0.125) the curve is x - (1 -
        // e^-x); for example, input 0.0625 gives 0.5 - 0.393 = 0.107.
        x *= 8f;
        if (x < 1)  return x - (1 - (float) Math.exp(-x));
        float start = 0.36787945f; // 1/e
        // Both branches equal 1/e at x = 1, so the curve is continuous; at input 1 (x = 8) this
        // gives about 0.3679 + 0.9991 * 0.6321 = 0.9994.
        return start + (1 - (float) Math.exp(1 - x)) * (1f - start);
    }

    // px -> dp
    public static float px2dp(int px) {
        // Example: 30 px at density 1.5 gives 20.0 dp, with no rounding.
        return (px / density);
    }

    // dp -> px
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs; for
        // example, 10.3 dp at density 2 gives 21.1 and then 21 px.
        return (int) (dp * density + 0.5f);
    }

    //<editor-fold desc="Scroll">

    public static void scrollListBy(@NonNull AbsListView absList, int movedDelta) {
        // API 19 and up use the platform call. Older ListViews are repositioned directly, and any
        // other AbsListView falls back to smoothScrollBy.
        if (Build.VERSION.SDK_INT >= 19) {
            absList.scrollListBy(movedDelta);
        } else if (absList instanceof ListView) {
            final int pos = absList.getFirstVisiblePosition();
            // Returns without moving when there is no first visible position or no child.
            if (pos == -1) return;
            final View view = absList.getChildAt(0);
            if (view == null) return;
            // The first item is placed movedDelta higher; for example, top -10 and delta 30 give
            // -40, so a positive delta scrolls the content up.
            final int top = view.getTop();
            ((ListView) absList).setSelectionFromTop(pos, top - movedDelta);
        } else {
            absList.smoothScrollBy(movedDelta, 0);
        }
    }

    // scrollable view, ViewPager or nested scrolling parent
    public static boolean isContentView(View targetView) {
        return isScrollableView(targetView) || targetView instanceof ViewPager || targetView instanceof NestedScrollingParent;
    }

    // compat version of View.canScrollVertically
    public static boolean canScrollVertically(@NonNull View targetView, int direction) {
        int targetApi = Build.VERSION.SDK_INT;
        // Below API 14 an AbsListView is judged by its children. Downward needs a later item or a
        // last child below the bottom padding, and upward needs an earlier item or a first child
        // above the top padding. Other views use getScrollY.
        if (targetApi < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                final ViewGroup viewGroup = (ViewGroup) targetView;
                final int childCount = viewGroup.getChildCount();
                if (direction > 0) {
                    return childCount > 0
                            && (absListView.getLastVisiblePosition() < childCount - 1
                            || viewGroup.getChildAt(childCount - 1).getBottom() > targetView.getPaddingBottom());
                } else {
                    return childCount > 0
                            && (absListView.getFirstVisiblePosition() > 0
                            || viewGroup.getChildAt(0).getTop() < targetView.getPaddingTop());
                }
            } else {
                final int offset = targetView.getScrollY();
                if (direction > 0) {
                    return offset < 0;
                } else {
                    return offset > 0;
                }
            }
        } else {
            return targetView.canScrollVertically(direction);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Deep View">
    // true when the view (or the child under the point) cannot scroll further up
    public static boolean canRefresh(@NonNull View targetView, PointF point) {
        // A visible view that can still scroll up ends the search with false, while an invisible
        // one is passed over and its children are still examined.
        if (canScrollVertically(targetView, -1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (targetView instanceof ViewGroup && point != null) {
            final ViewGroup group = (ViewGroup) targetView;
            int count = group.getChildCount();
            final PointF tmpPoint = new PointF();
            // Children are tried from the last index down, so the one drawn on top wins, and only
            // the first child containing the point is examined.
            while (count > 0) {
                final View child = group.getChildAt(count - 1);
                if (isTransformedTouchPointInView(group, child, point.x, point.y, tmpPoint)) {
                    // A child tagged "fixed" or "fixed-bottom" under the touch blocks refresh
                    // outright.
                    if("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())){
                        return false;
                    }
                    // The point is shifted into the child's coordinates for the recursion and
                    // shifted back before returning, because the caller's PointF is reused at
                    // every level.
                    point.offset(tmpPoint.x, tmpPoint.y);
                    final boolean result = canRefresh(child, point);
                    point.offset(-tmpPoint.x, -tmpPoint.y);
                    return result;
                } else {
                    count--;
                }
            }
        }

        // Reached when nothing under the point can scroll up, or when there is no point or no
        // child to descend into.
        return true;
    }

    // checks whether the view (or the child under the point) has reached its bottom
    public static boolean canLoadMore(@NonNull View targetView, PointF point, boolean nested) {
        if (canScrollVertically(targetView, 1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Scrollable views are not descended into, so only their own scroll state counts.
        if (targetView instanceof ViewGroup && point != null
                && !isScrollableView(targetView)) { // 嵌套滚动不考虑 坐标
            int count = ((ViewGroup) targetView).getChildCount();
            final ViewGroup group = (ViewGroup) targetView;
            final PointF tmpPoint = new PointF();
            while (count > 0) {
                final View child = group.getChildAt(count - 1);
                if (isTransformedTouchPointInView(group, child, point.x, point.y, tmpPoint)) {
                    // Here "fixed-top" takes the place of "fixed-bottom", so a top-fixed child
                    // blocks loading but not refresh.
                    if("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())){
                        return false;
                    }
                    point.offset(tmpPoint.x, tmpPoint.y);
                    final boolean result = canLoadMore(child, point, nested);
                    point.offset(-tmpPoint.x, -tmpPoint.y);
                    return result;
                } else {
                    count--;
                }
            }
        }

        // With nested true the answer is true. Otherwise the view must still be able to scroll up,
        // so content resting at its top reports false.
        return nested || canScrollVertically(targetView, -1);
    }

    // whether (x, y) lies inside the visible child; writes the offset into point
    public static boolean isTransformedTouchPointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF point) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        final float[] localXY = { x, y };
        // Example: a parent scrolled by 0, a child top of 100 and a touch y of 150 give a local y
        // of 50, which is inside a child 80 high; the stored y offset is -100.
        float offsetX = parent.getScrollX() - child.getLeft();
        float offsetY = parent.getScrollY() - child.getTop();
        localXY[0] += offsetX;
        localXY[1] += offsetY;
        final boolean result =  localXY[0] >= 0
                && localXY[1] >= 0
                && localXY[0] < (child.getWidth())
                && localXY[1] < (child.getHeight());
        if (result && point != null) {
            // Only the offset is stored, not the local position, so callers apply it with
            // PointF.offset and undo it afterwards.
            point.set(localXY[0] - x, localXY[1] - y);
        }
        return result;
    }

    //</editor-fold>

    //<editor-fold desc="Fling">
    public static void fling(View view, int velocityY) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof AbsListView) {
            // Before API 21 an AbsListView is not flung, and views of types not listed here are
            // also left alone.
            if (Build.VERSION.SDK_INT >= 21) {
                ((AbsListView) view).fling(velocityY);
            }
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }
    //</editor-fold>

    //<editor-fold desc="measureHeight">
    public static boolean isScrollableView(View targetView) {
        // A view matching any one of these types counts, including one that implements only the
        // ScrollingView or NestedScrollingChild interface.
        return targetView instanceof AbsListView
                || targetView instanceof ScrollView
                || targetView instanceof ScrollingView
                || targetView instanceof WebView
                || targetView instanceof NestedScrollingChild;
    }

    // measures the view and returns its height
    public static int measureViewHeight(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // A view without layout params is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        p = (p == null ? new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : p);
        // With a parent spec of 0 (unspecified, size 0), a positive width is measured exactly,
        // while MATCH_PARENT or WRAP_CONTENT leaves the width unconstrained.
        int wSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int hSpec;
        // Only a positive fixed height is exact; MATCH_PARENT, WRAP_CONTENT and 0 are all measured
        // unspecified, so the result is the content's natural height.
        if (p.height > 0) {
            hSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
        } else {
            hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(wSpec, hSpec);
        return view.getMeasuredHeight();
    }
    //</editor-fold>

    //<editor-fold desc="Interpolator">
    // mode value selecting the decelerate curve
    public static int INTERPOLATOR_DECELERATE = 0x01;

    // scale and offset normalizing the spring curve
    private static final float VISCOUS_FLUID_NORMALIZE =  1 / viscousFluid(1);
    /**
     * viscousFluid(1) is about 0.9994, so the scale is about 1.0006, and the offset is whatever
     * remains below 1 after scaling, close to 0; adding it keeps input 1 mapped to 1.
     */
    private static final float VISCOUS_FLUID_OFFSET = 1 - (VISCOUS_FLUID_NORMALIZE * viscousFluid(1));

    /**
     * Any mode other than INTERPOLATOR_DECELERATE selects the viscous curve.
     */
    private int type;

    public SmartUtil(int mode) {
        this.type = mode;
    }

    @Override
    public float getInterpolation(float input) {
        if (type == INTERPOLATOR_DECELERATE) {
            input = 1.0f - input;
            // Ease-out curve 1 - (1 - t)^2: input 0.5 gives 0.75, and input 1 gives 1.
            return 1.0f - input * input;
        }
        // Example: input 0.125 gives viscousFluid 1/e, about 0.368, which is then multiplied by
        // the scale of about 1.0006.
        float gap = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        // viscousFluid(0) is 0, and skipping the offset keeps an input of 0 mapped exactly to 0.
        if (gap > 0) {
            gap += VISCOUS_FLUID_OFFSET;
        }
        return gap;
    }

    //</editor-fold>
}
