/*
 * Builds a five-tab screen in which a line-indicator tab strip and a view pager share one list of
 * titles and a matching list of placeholder fragments, and a search text opens the people-search
 * screen. onCreate sets the layout, then initViews fills the two lists before it builds the strip
 * and the pager, since both read the lists by index. ViewPagerHelper.bind links the strip to the
 * pager, so a swipe moves the selected tab and its line. Views are found once by id and then kept
 * in a map owned by this activity.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.ui.adapter.TabPagerAdapter;
import com.ralvito.supplier.crm.ui.fragment.PlaceholderFragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * description: 职员管理
 */
public final class OfficeManagmentActivity extends BaseProgressActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache23;
    /**
     * Titles and fragments run side by side: entry i of titles labels the tab that shows entry i
     * of fragments, so the two lists must grow together and stay the same length.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<PlaceholderFragment> fragments = new ArrayList<>();

    /**
     * Calls findViewById only when the map has no view for the id. A null result is stored, but it
     * reads back as a miss, so the next call searches again. The map is created on first use.
     */
    @Override
    public View findCachedView(int i) {
        if (viewCache23 == null) {
            viewCache23 = new HashMap();
        }
        View view = (View) viewCache23.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache23.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews and the search lookup, because every cached lookup
        // searches this content.
        setContentView((int) R.layout.av);
        initViews();
        // The check throws if the layout has no view with the search id, so a missing view fails
        // here rather than at the first click.
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.search);
        Intrinsics.checkExpressionValueIsNotNull(textView, "search");
        ViewExtKt.setOnClickAction((View) textView, (Function1) new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                FindPeopleActivity.Companion.start((Context) OfficeManagmentActivity.this);
            }
        });
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        // The order matters: the strip adapter and the pager adapter both read titles, so the
        // lists must be filled first, or both would show zero tabs.
        initTabData();
        initIndicator();
        initViewPager();
    }

    /**
     * 初始化TAB数据
     */
    public final void initTabData() {

        // This appends rather than replaces, so a second call would give ten titles and ten
        // fragments. It runs once per onCreate.
        this.titles.add("全部");
        this.titles.add("管理员");
        this.titles.add("经理");
        this.titles.add("职员");
        this.titles.add("其他");
        this.fragments.add(new PlaceholderFragment().newInstance());
        this.fragments.add(new PlaceholderFragment().newInstance());
        this.fragments.add(new PlaceholderFragment().newInstance());
        this.fragments.add(new PlaceholderFragment().newInstance());
        this.fragments.add(new PlaceholderFragment().newInstance());
    }

    /**
     * 初始化指示器
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator((Context) this);
        commonNavigator.setAdapter((CommonNavigatorAdapter) new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from titles, five here. It matches the pager's page count only
                // because fragments gets the same number of entries.
                return getTitles(OfficeManagmentActivity.this).size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator((Context) OfficeManagmentActivity.this);
                // The selected title colour below uses the same value, so the line and the active
                // title text match.
                indicator.setColors(Color.parseColor("#ff7f08"));
                return (IPagerIndicator) indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView((Context) OfficeManagmentActivity.this);
                // index runs from 0 to getCount() minus 1, so it always falls inside titles.
                titleView.setText((CharSequence) getTitles(OfficeManagmentActivity.this).get(index));
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#ff7f08"));
                return (IPagerTitleView) titleView;
            }
        });
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(ResourceIds.ViewIds.table);
        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "table");
        magicIndicator.setNavigator((IPagerNavigator) commonNavigator);
    }

    public final void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // The adapter gets the same list instances, so each pager page lines up with its tab title
        // by index.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, titles, fragments);
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.ViewIds.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        viewPager.setAdapter((PagerAdapter) tabPagerAdapter);
        // bind forwards the pager's scroll and selection events to the strip. Both views come from
        // the cache, so these are the same instances used above.
        ViewPagerHelper.bind((MagicIndicator) findCachedView(ResourceIds.ViewIds.table), (ViewPager) findCachedView(ResourceIds.ViewIds.viewpager));
    }

    public static final class Companion {
        private Companion(){}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The anonymous strip adapter uses this static accessor to read the private titles list.
     */
    public static final ArrayList getTitles(OfficeManagmentActivity instance) {
        return instance.titles;
    }

}
