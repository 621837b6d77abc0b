/*
 * Runs a bottom dialog where the user picks a province, then a city, then a town, using three tabs
 * over one shared RecyclerView. onStart sizes the window and, while no adapter exists, calls
 * loadProvinces; the first successful response builds an AreaAdapter with a click handler. Picking
 * a province or city clears the deeper selections, stores the pick and calls loadAreas with the
 * picked item's areaCodeId; the response fills the cities or towns list and selects the matching
 * tab. Picking a town posts a GetAreaEventBean with all three names and codes on the default
 * EventBus and dismisses the dialog. View lookups go through a cache that onDestroyView clears, so
 * network callbacks that arrive later find no views and stop.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.DialogFragment;

import com.d.a.view.ViewExtKt;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.AddressObjectList;
import com.ralvito.supplier.crm.bean.AreaItemBean;
import com.ralvito.supplier.crm.bean.GetAreaEventBean;
import com.ralvito.supplier.crm.ui.adapter.AreaAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State is shared between the network callbacks, the area click handler and the tab listener
 * through the public static accessors below, because those inner classes reach the private fields
 * only through them.
 */
public final class AreaPickerDialog extends DialogFragment {
    /**
     * Holds the newInstance factory, which puts the initial province name into the arguments.
     */
    public static final Companion Companion = new Companion(null);
    private AreaAdapter adapter;
    /**
     * Maps a view id to the View found for it under the root view; built lazily by getCachedView
     * and emptied by clearViewCache when the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Picked names, one per level; an empty name makes updateTabTitles show the placeholder title
     * for that tab. provName is first seeded from the "prov" argument in onStart.
     */
    private String provName = "";
    private String cityName = "";
    private String townName = "";
    private int currentLevel = 1;
    /**
     * Set to the picked city's getCode() value when a city is clicked.
     */
    private String cityCode = "";
    /**
     * Area lists per level as returned by the server; towns is reset to null whenever a province
     * or city is picked, so the town tab can show a null list until the next load.
     */
    private List<AreaItemBean> provinces;
    private List<AreaItemBean> cities;
    private List<AreaItemBean> towns;
    /**
     * Selected province and city items, used to build the codes in the town-pick event.
     */
    private AreaItemBean provBean;
    private AreaItemBean cityBean;
    /**
     * One placeholder title per tab; setupViews adds exactly as many tabs as this list holds,
     * which is the three levels the code indexes as tabs 0 to 2.
     */
    private ArrayList<String> tabTitles = CollectionsKt.arrayListOf(new String[]{"请选择", "请选择", "请选择"});

    /**
     * Each tab shows its stored name, or the placeholder when the name is empty. Example: provName
     * "A" and an empty cityName and townName give titles "A", placeholder, placeholder.
     */
    private final void updateTabTitles() {
        TabLayout tabLayout = (TabLayout) this.getCachedView(ResourceIds.ViewIds.tabLayout);
        TabLayout.Tab provinceTab = tabLayout.getTabAt(0);
        if (provinceTab != null) {
            provinceTab.setText((CharSequence) (this.provName.length() == 0 ? "请选择" : this.provName));
        }

        TabLayout.Tab cityTab = ((TabLayout) this.getCachedView(ResourceIds.ViewIds.tabLayout)).getTabAt(1);
        if (cityTab != null) {
            cityTab.setText((CharSequence) (this.cityName.length() == 0 ? "请选择" : this.cityName));
        }

        TabLayout.Tab townTab = ((TabLayout) this.getCachedView(ResourceIds.ViewIds.tabLayout)).getTabAt(2);
        if (townTab != null) {
            townTab.setText((CharSequence) (this.townName.length() == 0 ? "请选择" : this.townName));
        }
    }

    /**
     * Static accessors and mutators like this one give the anonymous callbacks and local classes
     * access to the dialog's private fields.
     */
    public static final String getProvName(AreaPickerDialog dialog) {
        return dialog.provName;
    }

    public static final AreaItemBean getProvBean(AreaPickerDialog dialog) {
        return dialog.provBean;
    }

    public static final void refreshTabTitles(AreaPickerDialog dialog) {
        dialog.updateTabTitles();
    }

    public static final String getCityName(AreaPickerDialog dialog) {
        return dialog.cityName;
    }

    public static final AreaItemBean getCityBean(AreaPickerDialog dialog) {
        return dialog.cityBean;
    }

    /**
     * Entry point the click handler uses to load the next level's children.
     */
    public static final void requestAreas(AreaPickerDialog dialog, int level, String code) {
        dialog.loadAreas(level, code);
    }

    /**
     * Shows the loading status, then asks the server for the areas whose parent is code, sent as
     * the "areaCodeId" parameter; level only decides where the result is stored and which tab is
     * selected.
     */
    private final void loadAreas(final int level, final String code) {
        this.showStatus(1, "");
        HttpHelper.Companion.getInstance().request(ApiClient.Companion.getInstance().getAreasByParent(HttpHelper.Companion.newParams().put("areaCodeId", code).build()), new ResultCallback<AddressObjectList>() {
            @Override
            public void onSuccess(AddressObjectList response) {
                // A null tab layout means the view is gone (the cache was cleared and getView()
                // returns null), so a late response is dropped.
                if (AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.tabLayout) == null) {
                    return;
                }
                // The status view is hidden first; an error response then shows it again with the
                // server message.
                AreaPickerDialog.this.showStatus(3, "");
                if (response.getErrCode() != 0) {
                    AreaPickerDialog dialog = AreaPickerDialog.this;
                    String message = response.getMessage();
                    // The message may be null or empty, in which case showStatus falls back to its
                    // default failure text.
                    AreaPickerDialog.updateStatus(dialog, 2, message);
                } else {
                    List<AreaItemBean> data = (List<AreaItemBean>) response.getData();
                    // A null or empty result leaves the lists, tabs and adapter as they were, so
                    // the previous level stays on screen.
                    if (data != null && !data.isEmpty()) {
                        // Storing cities before selecting tab 1 matters: the tab listener reads
                        // the cities field when the tab becomes selected.
                        if (2 == level) {
                            AreaPickerDialog.setCities(AreaPickerDialog.this, data);
                            TabLayout.Tab cityTab = ((TabLayout) AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.tabLayout)).getTabAt(1);
                            if (cityTab != null) {
                                cityTab.select();
                            }
                        }

                        if (3 == level) {
                            AreaPickerDialog.setTowns(AreaPickerDialog.this, data);
                            TabLayout.Tab townTab = ((TabLayout) AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.tabLayout)).getTabAt(2);
                            if (townTab != null) {
                                townTab.select();
                            }
                        }

                        // loadAreas is reached only from the click handler, which exists only once
                        // the adapter has been created, so the adapter is set here.
                        AreaAdapter areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                        areaAdapter.setAreas(data);
                    }
                }
            }

            @Override
            public void onError(String errMsg, Throwable err) {
                // A transport failure passes an empty message, so the default failure text is
                // shown and the list stays disabled.
                AreaPickerDialog.this.showStatus(2, "");
            }
        }, false);
    }

    public static final void setProvinces(AreaPickerDialog dialog, List<AreaItemBean> provinces) {
        dialog.provinces = provinces;
    }

    public static final List<AreaItemBean> getProvinces(AreaPickerDialog dialog) {
        return dialog.provinces;
    }

    public static final AreaAdapter getAdapter(AreaPickerDialog dialog) {
        return dialog.adapter;
    }

    public static final void setAdapter(AreaPickerDialog dialog, AreaAdapter adapter) {
        dialog.adapter = adapter;
    }

    /**
     * Requests the top level with the parameter "lev" set to "1"; this is the only load that can
     * create the adapter.
     */
    private final void loadProvinces() {
        this.showStatus(1, "");
        HttpHelper.Companion.getInstance().request(ApiClient.Companion.getInstance().getAreasByLevel(HttpHelper.Companion.newParams().put("lev", "1").build()), new ResultCallback<AddressObjectList>() {
            @Override
            public void onSuccess(AddressObjectList response) {
                // Both the status text and the list must still exist, otherwise the response is
                // ignored because the view is gone.
                if (AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.tvGetData) != null && AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.rvList) != null) {
                    AreaPickerDialog.this.showStatus(3, "");
                    // The province list is stored only after errCode is checked, so an error
                    // keeps the list already held.
                    if (response.getErrCode() != 0) {
                        AreaPickerDialog dialog = AreaPickerDialog.this;
                        String message = response.getMessage();
                        AreaPickerDialog.updateStatus(dialog, 2, message);
                        return;
                    }
                    // The data is stored as returned, even if null.
                    AreaPickerDialog.setProvinces(AreaPickerDialog.this, (List<AreaItemBean>) response.getData());

                    // Only the first successful response builds the adapter and the click handler;
                    // a later success just stores the list and notifies the adapter.
                    if (AreaPickerDialog.getAdapter(AreaPickerDialog.this) == null) {
                        AreaPickerDialog dialog = AreaPickerDialog.this;
                        List<AreaItemBean> provinceList = AreaPickerDialog.getProvinces(AreaPickerDialog.this);

                        // Picking a province or city loads the next level; picking a town posts the result and closes.
                        final class AreaClickHandler extends Lambda implements Function2 {
                            AreaClickHandler() {
                                super(2);
                            }

                            /**
                             * Kotlin's generic Function2 entry: unboxes both arguments and returns
                             * Unit as that interface requires.
                             */
                            @Override
                            public Object invoke(Object level, Object position) {
                                this.invoke(((Number) level).intValue(), ((Number) position).intValue());
                                return Unit.INSTANCE;
                            }

                            /**
                             * level is the level of the list that was tapped, 1 to 3, and position
                             * is the row index within that list.
                             */
                            public final void invoke(int level, int position) {
                                AreaPickerDialog target;
                                int nextLevel;
                                List<AreaItemBean> areas;
                                switch (level) {
                                    case 1: {
                                        // Walks the provinces so only the tapped row is marked
                                        // selected and every other row is cleared; the tapped
                                        // row's name and item are stored.
                                        int index = 0;
                                        for (AreaItemBean bean : AreaPickerDialog.getProvinces(AreaPickerDialog.this)) {
                                            if (index == position) {
                                                AreaPickerDialog.setProvName(AreaPickerDialog.this, bean.getName());
                                                AreaPickerDialog.setProvBean(AreaPickerDialog.this, bean);
                                                bean.setSelect(true);
                                            } else {
                                                bean.setSelect(false);
                                            }
                                            index++;
                                        }

                                        // A new province makes the old city choice and town list
                                        // stale, so they are cleared before the titles are
                                        // redrawn.
                                        AreaPickerDialog.setCityName(AreaPickerDialog.this, "");
                                        AreaPickerDialog.setCityBean(AreaPickerDialog.this, null);
                                        AreaPickerDialog.setTowns(AreaPickerDialog.this, null);
                                        AreaPickerDialog.refreshTabTitles(AreaPickerDialog.this);
                                        AreaAdapter areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                                        // Re-feeding the same list lets the adapter redraw the
                                        // changed selection marks.
                                        areaAdapter.setAreas(AreaPickerDialog.getProvinces(AreaPickerDialog.this));
                                        target = AreaPickerDialog.this;
                                        // Example: tapping province row 3 ends in loadAreas(2,
                                        // provinces.get(3).getAreaCodeId()).
                                        nextLevel = level + 1;
                                        areas = AreaPickerDialog.getProvinces(AreaPickerDialog.this);
                                        break;
                                    }
                                    case 2: {
                                        int index = 0;
                                        // Same selection walk as for provinces, over the cities
                                        // list.
                                        for (AreaItemBean bean : AreaPickerDialog.getCities(AreaPickerDialog.this)) {
                                            if (index == position) {
                                                AreaPickerDialog.setCityName(AreaPickerDialog.this, bean.getName());
                                                AreaPickerDialog.setCityBean(AreaPickerDialog.this, bean);
                                                bean.setSelect(true);
                                            } else {
                                                bean.setSelect(false);
                                            }
                                            index++;
                                        }

                                        // A new city only invalidates the towns; the province
                                        // choice is kept.
                                        AreaPickerDialog.setTowns(AreaPickerDialog.this, null);
                                        AreaPickerDialog.refreshTabTitles(AreaPickerDialog.this);
                                        AreaAdapter areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                                        areaAdapter.setAreas(AreaPickerDialog.getCities(AreaPickerDialog.this));
                                        // cityCode takes getCode(), while the next request uses
                                        // getAreaCodeId(); the two fields of an area item are
                                        // separate values.
                                        AreaPickerDialog.setCityCode(AreaPickerDialog.this, AreaPickerDialog.getCities(AreaPickerDialog.this).get(position).getCode());
                                        target = AreaPickerDialog.this;
                                        nextLevel = level + 1;
                                        areas = AreaPickerDialog.getCities(AreaPickerDialog.this);
                                        break;
                                    }
                                    case 3: {
                                        // Picking a town ends the flow: the event carries the
                                        // names and codes of all three levels, and provCode is
                                        // null when no province item is stored.
                                        String townName = AreaPickerDialog.getTowns(AreaPickerDialog.this).get(position).getName();
                                        String provName = AreaPickerDialog.getProvName(AreaPickerDialog.this);
                                        String cityName = AreaPickerDialog.getCityName(AreaPickerDialog.this);
                                        AreaItemBean provBean = AreaPickerDialog.getProvBean(AreaPickerDialog.this);
                                        String provCode = provBean != null ? provBean.getCode() : null;
                                        String cityCode = AreaPickerDialog.getCityBean(AreaPickerDialog.this).getCode();
                                        String townCode = AreaPickerDialog.getTowns(AreaPickerDialog.this).get(position).getCode();
                                        GetAreaEventBean event = new GetAreaEventBean(provName, cityName, townName, provCode, cityCode, townCode);
                                        // The choice reaches other screens only through this
                                        // EventBus post, and the dialog closes right after it.
                                        EventBus.getDefault().post(event);
                                        AreaPickerDialog.this.dismiss();
                                        return;
                                    }
                                    default:
                                        return;
                                }

                                // Requests the children of the tapped item, taken from the list of
                                // the tapped level at the same position.
                                AreaPickerDialog.requestAreas(target, nextLevel, areas.get(position).getAreaCodeId());
                            }
                        }

                        Function2<Integer, Integer, Unit> onAreaClick = new AreaClickHandler();
                        AreaPickerDialog.setAdapter(dialog, new AreaAdapter(provinceList, onAreaClick));
                        RecyclerView recyclerView = (RecyclerView) AreaPickerDialog.this.getCachedView(ResourceIds.ViewIds.rvList);
                        recyclerView.setAdapter((RecyclerView.Adapter) AreaPickerDialog.getAdapter(AreaPickerDialog.this));
                    }

                    AreaAdapter areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                    if (areaAdapter != null) {
                        areaAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String errMsg, Throwable err) {
                AreaPickerDialog.this.showStatus(2, "");
            }
        }, false);
    }

    public static final void setProvName(AreaPickerDialog dialog, String provName) {
        dialog.provName = provName;
    }

    public static final void setProvBean(AreaPickerDialog dialog, AreaItemBean provBean) {
        dialog.provBean = provBean;
    }

    public static final void setCities(AreaPickerDialog dialog, List<AreaItemBean> cities) {
        dialog.cities = cities;
    }

    public static final void setCityName(AreaPickerDialog dialog, String cityName) {
        dialog.cityName = cityName;
    }

    public static final List<AreaItemBean> getCities(AreaPickerDialog dialog) {
        return dialog.cities;
    }

    public static final void setCityCode(AreaPickerDialog dialog, String cityCode) {
        dialog.cityCode = cityCode;
    }

    public static final void setCityBean(AreaPickerDialog dialog, AreaItemBean cityBean) {
        dialog.cityBean = cityBean;
    }

    public static final void setTowns(AreaPickerDialog dialog, List<AreaItemBean> towns) {
        dialog.towns = towns;
    }

    public static final List<AreaItemBean> getTowns(AreaPickerDialog dialog) {
        return dialog.towns;
    }

    public static final class Companion {
        /**
         * Kotlin default-argument bridge: bit 1 blanks prov, bit 2 blanks city, bit 4 blanks town.
         * Example: mask 6 keeps prov and passes "" for city and town.
         */
        public static DialogFragment newInstance$default(AreaPickerDialog.Companion companion, String prov, String city, String town, int mask, Object marker) {
            if ((mask & 1) != 0) {
                prov = "";
            }

            if ((mask & 2) != 0) {
                city = "";
            }

            if ((mask & 4) != 0) {
                town = "";
            }

            return companion.newInstance(prov, city, town);
        }

        /**
         * Only prov is put into the arguments, under the key "prov", which onStart reads back into
         * provName.
         */
        public static final DialogFragment newInstance(String prov, String city, String town) {
            AreaPickerDialog dialog = new AreaPickerDialog();
            Bundle bundle = new Bundle();
            bundle.putString("prov", prov);
            dialog.setArguments(bundle);
            return (DialogFragment) dialog;
        }

        private Companion() {
        }

        /**
         * Constructor that the static Companion field calls with a null marker.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After clearing, lookups re-run findViewById against the current root view, or return null
     * when there is none.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        dialog.getWindow().requestFeature(1);
        View view = inflater.inflate(R.layout.c3, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Builds the tabs, the close action, the list layout and the tab listener; no data is loaded
     * here.
     */
    private final void setupViews(View view) {
        // Adds one tab per entry in tabTitles, each showing that entry's text.
        int size = tabTitles.size();
        for (int index = 0; index < size; index++) {
            ((TabLayout) view.findViewById(ResourceIds.ViewIds.tabLayout)).addTab(((TabLayout) view.findViewById(ResourceIds.ViewIds.tabLayout)).newTab().setText(tabTitles.get(index)));
        }

        ImageView closeView = (ImageView) view.findViewById(ResourceIds.ViewIds.ivClose);

        // Close action: dismisses the dialog without posting any event.
        final class CloseClickHandler extends Lambda implements Function1 {
            CloseClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                this.invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                AreaPickerDialog.this.getDialog().dismiss();
            }
        }

        ViewExtKt.setOnClickAction((View) closeView, (Function1) new CloseClickHandler());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.ViewIds.rvList);
        Context context = recyclerView.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setHasFixedSize(true);
        ((TabLayout) view.findViewById(ResourceIds.ViewIds.tabLayout)).addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Before provinces have loaded there is no adapter, so tab changes do nothing.
                if (AreaPickerDialog.getAdapter(AreaPickerDialog.this) == null) {
                    return;
                }
                Integer position = tab != null ? tab.getPosition() : null;
                AreaAdapter areaAdapter;
                List<AreaItemBean> areas;
                // Tab 0 shows provinces, tab 1 cities and tab 2 towns; a list that is still null
                // is handed to the adapter as is.
                if (position != null && position == 0) {
                    areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                    areas = AreaPickerDialog.getProvinces(AreaPickerDialog.this);
                } else if (position != null && position == 1) {
                    areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                    areas = AreaPickerDialog.getCities(AreaPickerDialog.this);
                } else if (position != null && position == 2) {
                    areaAdapter = AreaPickerDialog.getAdapter(AreaPickerDialog.this);
                    areas = AreaPickerDialog.getTowns(AreaPickerDialog.this);
                } else {
                    return;
                }
                areaAdapter.setAreas(areas);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Looks up a view once per id and keeps it in the map. Returns null when the dialog has no
     * view, which the network callbacks use to tell that the view is gone. A null lookup result is
     * stored too, but get returns null for it, so the lookup runs again next time.
     */
    public View getCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View) this.viewCache.get(resId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            cachedView = rootView.findViewById(resId);
            this.viewCache.put(resId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = -1;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ed);
        // A null adapter means no province load has succeeded yet; the "prov" argument then
        // replaces provName before the request.
        if (this.adapter == null) {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                String prov = arguments.getString("prov");
                this.provName = prov;
            }

            // The province list is requested each time this runs until a successful load has
            // created the adapter.
            this.loadProvinces();
        }
    }

    /**
     * Bridge that lets the network callbacks set the status with a server message.
     */
    public static final void updateStatus(AreaPickerDialog dialog, int status, String message) {
        dialog.showStatus(status, message);
    }

    /**
     * Kotlin default-argument bridge: bit 2 replaces the message with "".
     */
    static void showStatus$default(AreaPickerDialog dialog, int status, String message, int mask, Object marker) {
        if ((mask & 2) != 0) {
            message = "";
        }

        dialog.showStatus(status, message);
    }

    // status 1: loading, 2: failed, 3: loaded
    private final void showStatus(int status, String message) {
        // Does nothing unless both the status text and the list are present. Statuses 1 and 2 show
        // the text and disable the list; status 3 hides the text and enables the list. Example:
        // status 2 with a null or empty message shows the default failure text.
        if (this.getCachedView(ResourceIds.ViewIds.tvGetData) != null && this.getCachedView(ResourceIds.ViewIds.rvList) != null) {
            TextView textView;
            CharSequence text;
            switch (status) {
                case 1:
                    textView = (TextView) this.getCachedView(ResourceIds.ViewIds.tvGetData);
                    text = "获取列表中...";
                    break;
                case 2:
                    textView = (TextView) this.getCachedView(ResourceIds.ViewIds.tvGetData);
                    text = message == null || message.length() == 0 ? "获取列表失败!" : message;
                    break;
                case 3: {
                    TextView statusView = (TextView) this.getCachedView(ResourceIds.ViewIds.tvGetData);
                    statusView.setVisibility(View.GONE);
                    RecyclerView listView = (RecyclerView) this.getCachedView(ResourceIds.ViewIds.rvList);
                    listView.setEnabled(true);
                    return;
                }
                default:
                    return;
            }

            textView.setText(text);
            TextView statusView = (TextView) this.getCachedView(ResourceIds.ViewIds.tvGetData);
            statusView.setVisibility(View.VISIBLE);
            RecyclerView listView = (RecyclerView) this.getCachedView(ResourceIds.ViewIds.rvList);
            listView.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
