/*
 * Spaces and paints dividers between the items of a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets reserves room on each item's right and bottom, sized
 * from the drawable's intrinsic width and height. onDraw paints a horizontal strip under every
 * attached child and a vertical strip right of each child that is not in the last column.
 * getSpanCount, isLastColumn, isLastRow and lastLineStart classify a position from the span count
 * and the adapter's item count. The single drawable is re-bounded and drawn for every strip.
 */
package com.ralvito.supplier.crm.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格列表分隔线
 */

//分隔线（间距）
public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
  private static final int[] ATTRS =
  { android.R.attr.listDivider };
  private Drawable divider;

  public DividerItemDecoration(Drawable divider)
  {
    this.divider = divider;
  }

  /**
   * Returns -1 for any other layout manager; isLastColumn and isLastRow then fall through to
   * false, so -1 is never used as a divisor.
   */
  private int getSpanCount(RecyclerView parent)
  {
    // 列数
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager)
    {

      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    }
    else if (layoutManager instanceof StaggeredGridLayoutManager)
    {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  /**
   * 是否是最后一列
   */
  private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount)
  {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager)
    {
      // With span 3, positions 2, 5 and 8 end their rows; the final item of a short last row is
      // not counted as last column.
      if ((pos + 1) % spanCount == 0)
      {
        return true;
      }
    }
    else if (layoutManager instanceof StaggeredGridLayoutManager)
    {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL)
      {
        if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
        {
          return true;
        }
      }
      else
      {
        // In a horizontal staggered grid, columns play the role of rows, so the last column is the
        // final line of items.
        if (pos >= lastLineStart(childCount, spanCount))
        {// 如果是最后一列，则不需要绘制右边
          return true;
        }
      }
    }
    return false;
  }

  /** The position the last row (or column) starts at; a full last one starts spanCount items before the end. */
  private static int lastLineStart(int childCount, int spanCount)
  {
    // With 10 items and span 3 the remainder is 1, so the last line starts at 9; with 9 items the
    // remainder is 0 and it starts at 6.
    int remainder = childCount % spanCount;
    return childCount - (remainder == 0 ? spanCount : remainder);
  }

  private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount)
  {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager)
    {
      childCount = lastLineStart(childCount, spanCount);
      if (pos >= childCount)
      {// 如果是最后一行，则不需要绘制底部
        return true;
      }
    }
    else if (layoutManager instanceof StaggeredGridLayoutManager)
    {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      // 如果是最后一行，则不需要绘制底部
      if (orientation == StaggeredGridLayoutManager.VERTICAL)
      {
        childCount = lastLineStart(childCount, spanCount);
        if (pos >= childCount)
        {
          return true;
        }
      }
      else
      {
        // For a horizontal staggered grid the roles are swapped: the item ending each span-sized
        // group is treated as the last row.
        if ((pos + 1) % spanCount == 0)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 水平方向绘制
   */
  public void drawHorizontal(Canvas c, RecyclerView parent)
  {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getLeft() - params.leftMargin;
      // The strip extends right by the divider width so it also covers the corner where it meets
      // the vertical strip.
      final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
      final int top = child.getBottom() + params.bottomMargin;
      // Uses the intrinsic height for thickness, matching the bottom offset.
      final int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * 垂直方向绘制
   */
  public void drawVertical(Canvas c, RecyclerView parent)
  {
    int spanCount = getSpanCount(parent);
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      // The column is found from the child's adapter position and the adapter's item count.
      if (isLastColumn(parent, parent.getChildAdapterPosition(parent.getChildAt(i)), spanCount, parent.getAdapter().getItemCount()))
      {
        continue;
      }

      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int top = child.getTop() - params.topMargin;
      final int bottom = child.getBottom() + params.bottomMargin;
      final int left = child.getRight() + params.rightMargin;
      // Strip thickness is the intrinsic width, matching the right offset reserved in
      // getItemOffsets.
      final int right = left + divider.getIntrinsicWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(outRect, view, parent, state);
    int spanCount = getSpanCount(parent);
    int childCount = parent.getAdapter().getItemCount();
    //是否是最后一行
    if (isLastRow(parent, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), spanCount, childCount))
    {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
    //是否是最后一列
    else if (isLastColumn(parent, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), spanCount, childCount))
    {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
    else
    {
      outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
  {
    super.onDraw(c, parent, state);
    // Runs in onDraw, so strips are painted before the item views are drawn on top.
    drawHorizontal(c, parent);
    drawVertical(c, parent);
  }
}
