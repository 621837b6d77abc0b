/*
 * Runs a client home screen with a toolbar menu, four shortcut views that each start a list
 * activity, and a child ClueListFragment placed in container bt. onCreateView inflates layout cn,
 * and onViewCreated then wires the toolbar margin and click handlers through findCachedView, which
 * relies on getView() already being set. The child list is added on the first onLazyLoad, and
 * later calls refresh it only when it holds no clues. All view lookups share one id-to-view map
 * that onDestroyView empties, so a recreated view is searched afresh.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.ui.activity.ClueListActivity;
import com.ralvito.supplier.crm.ui.activity.HighSeasListActivity;
import com.ralvito.supplier.crm.ui.activity.NewTrailActivity;
import com.ralvito.supplier.crm.ui.activity.NewVisitActivity;
import com.ralvito.supplier.crm.ui.activity.SupplierListActivity;
import com.ralvito.supplier.crm.ui.activity.VisitListActivity;
import com.ralvito.supplier.crm.ui.view.MoreMenuPopup;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// 客户管理首页
public final class ClientHomeFragment extends BaseListFragment {
    /**
     * Null until the first onLazyLoad creates it; later calls reuse this instance rather than
     * replace it.
     */
    private ClueListFragment menuFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.cn, container, false);
    }

    @Override
    public void onLazyLoad() {
        // First lazy load builds and adds the child; every later load takes the refresh branch
        // instead.
        if (menuFragment == null) {
            menuFragment = new ClueListFragment();
            ClueListFragment clueListFragment1 = menuFragment;
            if (clueListFragment1 != null) {
                // showTopView() runs on the new instance before the transaction is even built, so
                // before the child is attached to this fragment.
                clueListFragment1.showTopView();
            }
            // The child fragment manager ties the list to this fragment's lifecycle, replace()
            // removes whatever already sits in container bt, and commit() is carried out
            // asynchronously.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            ClueListFragment clueListFragment2 = menuFragment;

            transaction.replace(R.id.bt, (Fragment) clueListFragment2).commit();
        } else {
            ClueListFragment clueListFragment = menuFragment;
            // Only an empty list is reloaded: when getClueCount() returns 0, refresh() is called,
            // and with 5 the loaded items are left untouched.
            if (clueListFragment != null && clueListFragment.getClueCount() == 0) {
                ClueListFragment clueListFragment3 = menuFragment;
                if (clueListFragment3 != null)
                    clueListFragment3.refresh();
            }
        }
    }

    /**
     * Nothing is released here, and the child fragment stays in its container between lazy loads.
     */
    @Override
    public void onLazyUnload() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        FragmentActivity activity = getActivity();

        // The toolbar takes the status-bar margin, with the host activity from getActivity() passed to the
        // helper.
        RelativeLayout clientToolbar = (RelativeLayout) findCachedView(ResourceIds.ViewIds.clientToolbar);
        statusBarUtils.setMarginForStatusBar((Activity) activity, clientToolbar);

        // Callback of the menu popup: the label of the tapped entry picks the screen to open.
        final class MenuClickListener extends Lambda implements Function1 {
            MenuClickListener() {
                // Arity 1 tells the Kotlin Lambda base that invoke takes a single argument.
                super(1);
            }

            @Override
            public Object invoke(Object args) {
                // The argument is cast to String, so any other type fails with ClassCastException,
                // and Unit.INSTANCE stands in for Kotlin's void result.
                onClick((String) args);
                return Unit.INSTANCE;
            }

            public final void onClick(String label) {
                // Labels are compared with the current string resources, so only the new_trail and
                // du texts act; any other label, or null, does nothing because equals(null) is
                // false.
                if (getString(R.string.new_trail).equals(label)) {
                    NewTrailActivity.Companion.start(getActivity(), false, "");
                } else if (getString(R.string.du).equals(label)) {
                    NewVisitActivity.Companion.start(getActivity());
                }
            }
        }

        ((ImageView) findCachedView(ResourceIds.ViewIds.imgMenu))
                .setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The icon is looked up again at tap time, which is a map hit while the
                        // view lives because the setOnClickListener call above already cached it.
                        ImageView imgMenu = (ImageView) findCachedView(ResourceIds.ViewIds.imgMenu);
                        View anchor = (View) imgMenu;
                        // Each tap builds a new popup anchored on the icon with a new
                        // MenuClickListener; no earlier popup is kept.
                        MoreMenuPopup popup = new MoreMenuPopup(anchor, (Function1) new MenuClickListener());
                        // The second entry opens a new clue here, so it carries that label.
                        ((TextView) MoreMenuPopup.getContentView(popup).findViewById(ResourceIds.ViewIds.tvNewTrail)).setText(R.string.new_trail);
                        popup.show();
                    }
                });

        TextView clientSupplier = (TextView) findCachedView(ResourceIds.ViewIds.clientSupplier);

        final class SupplierClickListener extends Lambda implements Function1 {
            SupplierClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object args) {
                // The clicked view is cast but never used, so every tap opens the same screen.
                onClick((View) args);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                SupplierListActivity.Companion launcher = SupplierListActivity.Companion;
                // getActivity() is read when clicked, not when the listener is set, so the launcher gets
                // whatever it returns at that moment.
                FragmentActivity demand = getActivity();

                launcher.start((Context) demand);
            }
        }

        ViewExtKt.setOnClickAction((View) clientSupplier, (Function1) new SupplierClickListener());
        TextView clientHighSeas = (TextView) findCachedView(ResourceIds.ViewIds.clientHighSeas);

        final class HighSeasClickListener extends Lambda implements Function1 {
            HighSeasClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object args) {
                onClick((View) args);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                HighSeasListActivity.Companion companion = HighSeasListActivity.Companion;
                // As with the supplier shortcut, getActivity() is read at tap time and returns
                // null once the fragment is detached.
                FragmentActivity demand = getActivity();

                companion.start((Context) demand);
            }
        }

        ViewExtKt.setOnClickAction((View) clientHighSeas, (Function1) new HighSeasClickListener());
        TextView clientVisit = (TextView) findCachedView(ResourceIds.ViewIds.clientVisit);

        final class VisitClickListener extends Lambda implements Function1 {
            VisitClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object args) {
                onClick((View) args);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                VisitListActivity.Companion launcher = VisitListActivity.Companion;
                // The launcher gets the host activity as a Context.
                FragmentActivity demand = getActivity();

                launcher.start((Context) demand);
            }
        }

        ViewExtKt.setOnClickAction((View) clientVisit, (Function1) new VisitClickListener());
        // clientClueMore is a RelativeLayout rather than a TextView, so the whole layout is the
        // tap target that starts ClueListActivity.
        RelativeLayout clueMoreLayout = (RelativeLayout) findCachedView(ResourceIds.ViewIds.clientClueMore);

        final class ClueClickListener extends Lambda implements Function1 {
            ClueClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object args) {
                onClick((View) args);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                ClueListActivity.Companion companion = ClueListActivity.Companion;
                FragmentActivity demand = getActivity();

                companion.start((Context) demand);
            }
        }

        ViewExtKt.setOnClickAction((View) clueMoreLayout, (Function1) new ClueClickListener());

    }

    /**
     * Maps view ids to views found under getView(); it is created on the first lookup and emptied
     * in onDestroyView.
     */
    private HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView() so later lookups search getView() again rather than return old views.
        clearCachedViews();
    }

    @Override
    public void clearCachedViews() {
        // The map stays allocated for reuse, and only its entries are dropped.
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public View findCachedView(int repeatedViewId) {
        View childAt;
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();
        childAt = (View) _$_findViewCache.get(Integer.valueOf(repeatedViewId));
        if (childAt == null) {
            View containerView = getView();
            if (containerView == null) return null;

            childAt = containerView.findViewById(repeatedViewId);
            // put autoboxes the id into the same Integer key that get used above.
            _$_findViewCache.put(repeatedViewId, childAt);
        }
        return childAt;
    }
}
