package com.ralvito.supplier.crm.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class BaseFragment extends Fragment {

    private HashMap _$_findViewCache;

    public void clearCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    /**
     * A stored null counts as a miss and is searched again; nothing is cached while getView() is null.
     */
    public View findCachedView(int repeatedViewId) {
        View childAt;
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();
        childAt = (View) _$_findViewCache.get(Integer.valueOf(repeatedViewId));
        if (childAt == null) {
            View containerView = getView();
            if (containerView == null) return null;

            childAt = containerView.findViewById(repeatedViewId);
            _$_findViewCache.put(repeatedViewId, childAt);
        }
        return childAt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after super.onDestroyView() so later lookups search getView() afresh.
        clearCache();
    }
}
