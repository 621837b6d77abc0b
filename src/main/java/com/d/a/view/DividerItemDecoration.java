/*
 * Adds space after each item of a RecyclerView laid out by a LinearLayoutManager and, when built
 * with a color, paints a divider into that space. getItemOffsets reserves dividerSize to the right
 * of items in a horizontal list or below items in a vertical list. The last item gets no space
 * unless drawLast is set. onDraw fills the same gaps, using drawVertical to draw bars to the right
 * of children in a horizontal list and drawHorizontal to draw bars below children in a vertical
 * list. Other layout managers get neither offsets nor drawing.
 */
package com.d.a.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private boolean drawLast;
    private int dividerSize;
    /**
     * Paint stays null under the first two constructors, so in that case items are spaced apart
     * but nothing is painted.
     */
    private Paint paint;

    public DividerItemDecoration(int size) {
        this(size, false);
    }

    public DividerItemDecoration(int size, boolean drawLast) {
        this.dividerSize = size;
        this.drawLast = drawLast;
    }

    public DividerItemDecoration(int size, boolean drawLast, int color) {
        this(size, drawLast);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }



    private void drawHorizontal(Canvas c, RecyclerView parent) {
        if (this.paint == null) {
            return;
        }
        final int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // This skips the child holding the adapter's last item, which matches the zero offset
            // that item received in getItemOffsets.
            if (!this.drawLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final int left = child.getLeft();
            final int right = child.getRight();
            // The bar starts below the child's bottom margin, is dividerSize tall and spans the
            // child's width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + this.dividerSize;
            c.drawRect((float)left, (float)top, (float)right, (float)bottom, this.paint);
        }

    }

    private void setHorizontalOffsets(Rect outRect, int count, int position) {
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        // With count 5 and drawLast false, position 4 gets 0 while positions 0 to 3 get
        // dividerSize.
        if (!this.drawLast && position == count - 1) {
            outRect.right = 0;
        } else {
            outRect.right = this.dividerSize;
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        if (this.paint == null) {
            return;
        }
        final int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            if (!this.drawLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final int top = child.getTop();
            // The bar runs from the child's top to dividerSize past its bottom, and it sits to the
            // right of the child's right margin.
            final int bottom = child.getBottom() + this.dividerSize;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + this.dividerSize;
            c.drawRect((float)left, (float)top, (float)right, (float)bottom, this.paint);
        }

    }

    private void setVerticalOffsets(Rect outRect, int count, int position) {
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        if (!this.drawLast && position == count - 1) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = this.dividerSize;
        }

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getAdapter().getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)manager;
            // Orientation 0 lays the items out horizontally.
            if (linearLayoutManager.getOrientation() == 0) {
                this.setHorizontalOffsets(outRect, count, position);
            } else {
                this.setVerticalOffsets(outRect, count, position);
            }
        }

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)manager;
            // A horizontal list places items side by side, so its dividers are vertical bars
            // between them.
            if (linearLayoutManager.getOrientation() == 0) {
                this.drawVertical(c, parent);
            } else {
                this.drawHorizontal(c, parent);
            }
        }

    }
}
