/*
 * Extends RecyclerView with pull-up paging. A scroll listener checks how close the last visible
 * item is to the end of the list, and when the user scrolls down near the end it schedules the
 * registered load-more listener after a delay. The loading flag blocks repeat requests until the
 * caller calls finishLoading, and setNoMore stops requests entirely. Touch interception is also
 * tuned so that mostly horizontal drags are left to child views.
 */
package com.ralvito.dataanalysis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 上拉加载的 RecyclerView
 */

public class LoadMoreRecyclerView extends RecyclerView implements Runnable {
    private OnLoadMoreListener loadMoreListener;

    /**
     * 是否正在加载
     */
    private boolean loading = false;
    /**
     * 是否没有更多数据
     */
    private boolean noMore = false;

    /**
     * Sum of absolute movement along each axis since the last down event, used to decide whether a
     * drag is mainly horizontal.
     */
    private float totalDy;
    private float totalDx;

    private float lastX;
    private float lastY;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    private void checkLoadMore(int dy, int totalItemCount, int mLastVisibleItem) {
        // 接近末尾、向下滑动、不是正在加载且还有更多数据时触发
        final int LOAD_DISPOSE_NUM = 2;
        // With 20 items the indices run from 0 to 19, so a downward scroll (dy > 0) fires once the
        // last visible index reaches 18 or more.
        if (mLastVisibleItem >= totalItemCount - LOAD_DISPOSE_NUM &&
                dy > 0 &&
                !loading &&
                !noMore) {
            // The flag is set before the listener check, so even with no listener registered
            // nothing triggers again until finishLoading clears it.
            loading = true;
            if (loadMoreListener != null) {
                // The load runs 500 ms later through run() on this view's message queue, not
                // inside the scroll callback.
                postDelayed(this, 500);
            }
        }
    }

    private void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItem;
                int totalItemCount;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    totalItemCount = linearLayoutManager.getItemCount();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    totalItemCount = gridLayoutManager.getItemCount();
                } else {
                    StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // A staggered grid returns one last-visible position per span, and the loop
                    // keeps the largest as the end of the visible range.
                    int[] lastPositions = gridLayoutManager.findLastVisibleItemPositions((int[]) null);
                    totalItemCount = gridLayoutManager.getItemCount();
                    //得到最后一个item的position
                    lastVisibleItem = lastPositions[0];
                    for (int position : lastPositions) {
                        lastVisibleItem = Math.max(lastVisibleItem, position);
                    }
                }

                // A positive dy means the list was scrolled toward its end, which is the only
                // direction that can trigger a load.
                checkLoadMore(dy, totalItemCount, lastVisibleItem);
            }
        });
    }

    /**
     * Must be called after each load completes, otherwise checkLoadMore never fires again.
     */
    public void finishLoading() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero coordinate is treated as no baseline recorded, so the current point
                // becomes the baseline and this event adds no movement.
                if (lastY == 0 || lastX == 0) {
                    lastX = event.getX();
                    lastY = event.getY();
                }

                float currentX = event.getX();
                float currentY = event.getY();

                float dx = currentX - lastX;
                float dy = currentY - lastY;

                //获取绝对值
                dx = Math.abs(dx);
                dy = Math.abs(dy);

                totalDx += dx;
                totalDy += dy;

                lastX = currentX;
                lastY = currentY;

                // 横向滑动为主时不拦截
                if (totalDx > totalDy) {
                    // For example, moves of (5, 2) then (3, 1) give totals of 8 and 3, so the
                    // gesture is not intercepted and children keep it; otherwise RecyclerView's
                    // own logic decides.
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void run() {
        // checkLoadMore posts this only when a listener is registered.
        loadMoreListener.onLoadMore();
    }

    /**
     * While true, no load-more is triggered whatever the scroll position.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
