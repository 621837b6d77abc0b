// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (ahbottomnavigation 2.3.x; only a
// support-library build is served, the app uses AndroidX). A small bottom bar: one tab per item with
// its icon and title, the selected tab in the accent colour and the others in the inactive colour; a
// tap asks the OnTabSelectedListener and, when it agrees, selects the tab.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {

    public enum TitleState {
        SHOW_WHEN_ACTIVE,
        ALWAYS_SHOW,
        ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final LinearLayout tabs;
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private int currentItem = 0;
    private int accentColor = Color.parseColor("#F63D2B");
    private int inactiveColor = Color.parseColor("#747474");
    private float activeTextSize = 14;
    private float inactiveTextSize = 12;
    /**
     * Stored but never read: this bar draws no notification badges, while the library uses this
     * duration to animate them.
     */
    private long notificationAnimationDuration = 150;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private OnTabSelectedListener tabSelectedListener;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItems(List<AHBottomNavigationItem> items) {
        this.items.addAll(items);
        createItems();
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        createItems();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        createItems();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        createItems();
    }

    public void setTitleTextSizeInSp(float activeSize, float inactiveSize) {
        this.activeTextSize = activeSize;
        this.inactiveTextSize = inactiveSize;
        createItems();
    }

    public void setNotificationAnimationDuration(long notificationAnimationDuration) {
        this.notificationAnimationDuration = notificationAnimationDuration;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * addItems, the colour, title and size setters, and each tap the listener allows rebuild every
     * tab view from scratch. Changes therefore appear at once, without the library's selection
     * animations.
     */
    private void createItems() {
        tabs.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            boolean selected = i == currentItem;
            int color = selected ? accentColor : inactiveColor;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (6 * density);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            Drawable drawable = items.get(i).getDrawable(getContext());
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setTint(color);
            }
            icon.setImageDrawable(drawable);
            int iconSize = (int) (24 * density);
            tab.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle(getContext()));
            title.setTextColor(color);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? activeTextSize : inactiveTextSize);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW
                    || (titleState == TitleState.SHOW_WHEN_ACTIVE && selected);
            title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void selectTab(int position) {
        boolean wasSelected = position == currentItem;
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, wasSelected)) {
            return;
        }
        currentItem = position;
        createItems();
    }
}
