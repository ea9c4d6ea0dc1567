/*
 * getItemOffsets reserves the gap under every item, the last one included. onDraw paints each gap
 * under the children across the list's width minus its horizontal padding.
 */
package com.fenlerix.digitalom.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a space of the given height in px below each row and fills it with the given colour.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public VerticalSpaceItemDecoration(Context context, int height, int colorRes) {
        this.height = height;
        // colorRes is a colour resource id, not a colour value, and it is resolved to an ARGB int
        // once here.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For a child whose bottom is 300 with height 8, the band covers y 300 to 308.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
