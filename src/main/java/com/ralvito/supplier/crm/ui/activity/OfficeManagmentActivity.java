package com.ralvito.supplier.crm.ui.activity;

import a.f.a.b_2;
import a.f.b.g;
import a.f.b.k;
import a.r;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.f.a.i;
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
import net.lucode.hackware.magicindicator.b.a.a.c_2;

/**
 * description: 职员管理
 */
public final class OfficeManagmentActivity extends BaseProgressActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache23;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<PlaceholderFragment> fragments = new ArrayList<>();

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
        setContentView((int) R.layout.av);
        initViews();
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.search);
        k.a(textView, "search");
        ViewExtKt.setOnClickAction((View) textView, (b_2) new b_2() {
            @Override
            public Object a(Object o) {
                a((View) o);
                return r.a;
            }

            public final void a(View it) {
                k.b(it, "it");
                FindPeopleActivity.Companion.start((Context) OfficeManagmentActivity.this);
            }
        });
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        initTabData();
        initIndicator();
        initViewPager();
    }

    /**
     * 初始化TAB数据
     */
    public final void initTabData() {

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
        net.lucode.hackware.magicindicator.b.a.a_2 commonNavigator = new net.lucode.hackware.magicindicator.b.a.a_2((Context) this);
        commonNavigator.setAdapter((net.lucode.hackware.magicindicator.b.a.a.a_2) new net.lucode.hackware.magicindicator.b.a.a.a_2() {
            @Override
            public int a() {
                return getTitles(OfficeManagmentActivity.this).size();
            }

            @Override
            public c_2 a(Context context) {
                net.lucode.hackware.magicindicator.b.a.b.a_2 indicator = new net.lucode.hackware.magicindicator.b.a.b.a_2((Context) OfficeManagmentActivity.this);
                indicator.setColors(Color.parseColor("#ff7f08"));
                return (c_2) indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.b.a.a.d a(Context context, int index) {
                net.lucode.hackware.magicindicator.b.a.d.b_2 titleView = new net.lucode.hackware.magicindicator.b.a.d.b_2((Context) OfficeManagmentActivity.this);
                titleView.setText((CharSequence) getTitles(OfficeManagmentActivity.this).get(index));
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#ff7f08"));
                return (net.lucode.hackware.magicindicator.b.a.a.d) titleView;
            }
        });
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(ResourceIds.ViewIds.table);
        k.a(magicIndicator, "table");
        magicIndicator.setNavigator((net.lucode.hackware.magicindicator.a.a_2) commonNavigator);
    }

    public final void initViewPager() {
        i fragmentManager = k();
        k.a(fragmentManager, "supportFragmentManager");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, titles, fragments);
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.ViewIds.viewpager);
        k.a(viewPager, "viewpager");
        viewPager.setAdapter((PagerAdapter) tabPagerAdapter);
        ViewPagerHelper.bind((MagicIndicator) findCachedView(ResourceIds.ViewIds.table), (ViewPager) findCachedView(ResourceIds.ViewIds.viewpager));
    }

    public static final class Companion {
        private Companion(){}

        public Companion(g marker) {
            this();
        }
    }

    public static final ArrayList getTitles(OfficeManagmentActivity instance) {
        return instance.titles;
    }

}
