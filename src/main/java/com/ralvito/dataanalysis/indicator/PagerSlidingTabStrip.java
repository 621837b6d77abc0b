/*
 * A horizontally scrolling row of equal-width titles, one per ViewPager page, with an underline
 * drawn under the current title. setViewPager must come first, since notifyDataSetChanged reads
 * the pager's adapter to rebuild the titles. The page listener writes currentPosition and
 * currentOffset, which onDraw reads to place the underline, and it recolours the titles on each
 * selection. A tap on a title sets the pager's item, which comes back through that same listener.
 */
package com.ralvito.dataanalysis.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvito.dataanalysis.utils.UITools;

/**
 * Tab strip bound to a ViewPager: one title per page in a row, the selected one coloured and
 * underlined. A tap on a title switches the page, and page scrolls move the underline.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The selected title and the underline share this colour; the other titles use NORMAL_COLOR.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF7F08");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFillViewport stretches the row to the strip's width so that the weight-1 titles share
        // it evenly. setWillNotDraw(false) is required, or onDraw would be skipped for this
        // ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Binds the pager and builds the titles immediately.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the visible pair, and positionOffset is its
                // fraction in [0,1) towards the next page; both drive the underline's slide.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0f;
                updateTabStyles(position);
                invalidate();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every title from the adapter's page titles, so call it after the adapter's pages
     * change. A null adapter leaves an empty row. Width 0 with weight 1 gives each title an equal
     * share.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // The underline restarts at the pager's current page, with no offset.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        updateTabStyles(currentPosition);
    }

    /**
     * Sets each title's colour and selected state. An index outside the children leaves every
     * title unselected.
     */
    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an out-of-range position, for example before any titles
        // exist, and then no underline is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        // Between two pages the underline slides from the current title towards the next one.
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // For example, a current title spanning 0 to 100 and a next one spanning 100 to 200, at
        // offset 0.25, give an underline from 25 to 125. On the last page next is null, so there
        // is no slide.
        if (currentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The underline is 2 dp tall and sits on the strip's bottom edge.
        float bottom = getHeight();
        canvas.drawRect(left, bottom - UITools.dp2px(2), right, bottom, indicatorPaint);
    }
}
