/*
 * Hosts the main screen: a view pager of fragment pages driven by a four-tab bottom navigation
 * bar, plus navigation to a page uri. onCreate registers for EventBus, opens any "toPageUri"
 * extra, then builds the pager and the tabs, and onNewIntent repeats the uri step for later
 * intents. Schedule and visit-edit events, delivered on the main thread, refresh the first and
 * third pages through getFragments, which asks the pager adapter for its live pages. Views are
 * looked up through findCachedView, which keeps a map from id to view for this activity. The
 * Companion's start launches the activity, or navigates straight to the uri when a top activity
 * exists.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.util.DisplayUtils;
import com.common.util.IntentUtils;
import com.util.StatusBarUtils;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.bean.EventVisitEdit;
import com.ralvito.supplier.crm.service.CheckUpdateService;
import com.ralvito.supplier.crm.ui.adapter.MainPagerAdapter;
import com.ralvito.supplier.crm.ui.fragment.ScheduleCalendarFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleFragment;

import java.util.HashMap;
import java.util.List;

import me.drakeet.floo.Floo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public final class MainActivity extends BaseProgressActivity {
    public static final MainActivity.Companion Companion = new MainActivity.Companion(null);
    private MainPagerAdapter pagerAdapter;
    /**
     * Last uri read from an intent; each handleIntent call with a non-null intent overwrites it,
     * so a later intent without the extra sets it to null and nothing is opened.
     */
    private String pageUri;
    private HashMap viewCache;

    private void handleIntent(Intent intent) {
        // A null intent leaves pageUri as it was and opens nothing.
        if (intent != null) {
            this.pageUri = intent.getStringExtra("toPageUri");
            openPageUri();
        }
    }

    private void openPageUri() {
        // Empty or null uris are skipped; otherwise Floo navigates from this activity, so the
        // target opens on top of the main screen.
        if (!TextUtils.isEmpty(pageUri)) {
            Floo.navigation(this, pageUri).start();
        }
    }

    private void refreshTabs() {
        // Needs at least three pages: index 2 is read without a size check, so a pager with fewer
        // pages throws IndexOutOfBoundsException.
        List<androidx.fragment.app.Fragment> pages = getFragments();
        androidx.fragment.app.Fragment firstFragment = pages.get(0);
        androidx.fragment.app.Fragment thirdFragment = pages.get(2);
        // The instanceof checks make the refresh a no-op if the adapter puts a different type at
        // page 0 or page 2.
        if (firstFragment instanceof ScheduleFragment) {
            ((ScheduleFragment) firstFragment).refresh();
        }
        if (thirdFragment instanceof ScheduleCalendarFragment) {
            ((ScheduleCalendarFragment) thirdFragment).reloadSchedules();
        }
    }

    private void setupViewPager() {
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        AHBottomNavigationViewPager viewPager = (AHBottomNavigationViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        // An offscreen limit equal to the page count keeps every page attached. With four pages,
        // no page is ever more than three away from the current one, so refreshes reach live
        // fragments.
        viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        viewPager = (AHBottomNavigationViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * onTabSelected uses tab positions 0 to 3 directly as pager indices, so the item order here
     * must match the adapter's page order.
     */
    private void setupBottomNavigation() {
        ((AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation)).addItems(CollectionsKt.arrayListOf(new AHBottomNavigationItem[]{
                new AHBottomNavigationItem(getString(R.string.cv), R.drawable.aw),
                new AHBottomNavigationItem(getString(R.string.bb), R.drawable.am),
                new AHBottomNavigationItem(getString(R.string.ew), R.drawable.by),
                new AHBottomNavigationItem(getString(R.string.da), R.drawable.b7)}));
        AHBottomNavigation ahBottomNavigation = (AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation);
        Intrinsics.checkExpressionValueIsNotNull(ahBottomNavigation, "bottomNavigation");
        ahBottomNavigation.setInactiveColor(Color.parseColor("#666666"));
        ahBottomNavigation = (AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation);
        Intrinsics.checkExpressionValueIsNotNull(ahBottomNavigation, "bottomNavigation");
        ahBottomNavigation.setAccentColor(DisplayUtils.getColorCompat((Context) this, R.color.aq));
        ahBottomNavigation = (AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation);
        Intrinsics.checkExpressionValueIsNotNull(ahBottomNavigation, "bottomNavigation");
        // Titles stay visible on every tab. The next calls turn off notification animation and
        // give active and inactive titles the same 12sp size, so a title does not resize when it
        // is selected.
        ahBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        ((AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation)).setNotificationAnimationDuration(0);
        ((AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation)).setTitleTextSizeInSp(12.0f, 12.0f);
        ((AHBottomNavigation) findCachedView(ResourceIds.ViewIds.bottomNavigation)).setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public final boolean onTabSelected(int itemPosition, boolean wasSelected) {
                AHBottomNavigationViewPager viewPager = (AHBottomNavigationViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
                // Passing false jumps to the page without smooth scrolling; returning true lets
                // the bar mark the tapped tab as selected.
                viewPager.setCurrentItem(itemPosition, false);
                return true;
            }
        });
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing id stores null, and a null hit calls findViewById again, so a lookup made
        // before setContentView is retried later instead of staying null.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.INSTANCE.setTranslucentStatusBar((Activity) this, false);
        super.onCreate(savedInstanceState);
        // Events reach this instance from here until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ap);
        handleIntent(getIntent());
        setupViewPager();
        setupBottomNavigation();
        CheckUpdateService.helper.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventBusSchedule event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Both event types lead to the same refresh. getFragments reads pagerAdapter, so this
        // relies on setupViewPager having run in onCreate.
        refreshTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventVisitEdit visitEdit) {
        Intrinsics.checkParameterIsNotNull(visitEdit, "visitEdit");
        refreshTabs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that is handed a new intent opens that intent's uri the same way as
        // at launch.
        handleIntent(intent);
    }

    /**
     * Only valid after onCreate has run setupViewPager; before that pagerAdapter is null. The
     * pager's own pages are returned, which after a recreation are the ones the fragment manager
     * restored, not the adapter's new instances.
     */
    public final List<androidx.fragment.app.Fragment> getFragments() {
        AHBottomNavigationViewPager viewPager = (AHBottomNavigationViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
        List<androidx.fragment.app.Fragment> pages = new java.util.ArrayList<>();
        // Wraps the instantiateItem calls in startUpdate and finishUpdate, as the PagerAdapter
        // contract requires around page changes.
        pagerAdapter.startUpdate(viewPager);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pages.add((androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, i));
        }
        pagerAdapter.finishUpdate(viewPager);
        return pages;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        // Passes a null page uri when bit 2 of the mask is set.
        public static void start$default(MainActivity.Companion companion, Context ctx, String pageUri, int mask, Object marker) {
            // For example, a mask of 2 calls start(ctx, null) and a mask of 0 passes pageUri
            // through; the other bits and the marker are not read.
            companion.start(ctx, (mask & 2) != 0 ? (String) null : pageUri);
        }

        /**
         * A non-null pageUri is opened at once from the current activity, if one exists; otherwise
         * it is sent as the "toPageUri" extra. With a null uri, only MainActivity is started.
         */
        public final void start(Context ctx, String pageUri) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            // FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts, which Android
            // requires when starting an activity from outside an activity; for an Activity the
            // flag value 0 leaves the intent unchanged.
            ctx.startActivity(IntentUtils.createIntent(ctx, MainActivity.class, new Pair[]{new Pair<>("toPageUri", App.Companion.getTopActivity() == null ? pageUri : null)}).addFlags(ctx instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            if (!(pageUri == null || App.Companion.getTopActivity() == null)) {
                // The top activity is read again here; throwNpe covers it becoming null between
                // the two reads.
                Activity activity = App.Companion.getTopActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                Floo.navigation((Context) activity, pageUri.toString()).start();
            }
        }
    }
}
