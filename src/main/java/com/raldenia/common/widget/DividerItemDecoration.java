/*
 * Separates the rows of a vertical RecyclerView. getItemOffsets reserves a 1px gap below each row
 * except the adapter's last, and onDraw fills that gap with a grey rectangle for each attached
 * child, spanning the list width inside its horizontal padding.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px grey line between the rows of a vertical list (none after the last row).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context) {
        mPaint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; with 5 items, positions 0 to 3 get 1px below them and
        // position 4 gets none.
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and the translation keeps the line under a row that is
            // moving during an item animation.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count in the layout state, so the last row
        // is found even when only part of the list is attached.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
