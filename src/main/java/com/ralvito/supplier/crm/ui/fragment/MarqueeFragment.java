/*
 * Shows a single line of text from layout cc and marks it selected once the view exists. Views are
 * found through an id-to-view map that is filled on demand and emptied in onDestroyView.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

public final class MarqueeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own layout_ attributes are not resolved against a parent,
        // and the inflater and container arguments go unused.
        return View.inflate(getContext(), R.layout.cc, null);
    }

    /**
     * This is an instance method, so a caller needs an existing MarqueeFragment to get a fresh
     * one, which carries an empty arguments Bundle.
     */
    public final MarqueeFragment newInstance() {
        MarqueeFragment fragment = new MarqueeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findCachedView succeeds here because getView() already returns the inflated view during
        // onViewCreated.
        TextView text = (TextView) findCachedView(ResourceIds.ViewIds.text);
        // selected state lets the marquee scroll
        text.setSelected(true);
    }

    /**
     * Created on the first lookup, and maps view ids to the views found under getView().
     */
    private HashMap viewCache;

    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * A stored null is a miss and is searched again, and nothing is cached while getView() is null.
     */
    public View findCachedView(int repeatedViewId) {
        View childAt;
        if (viewCache == null) viewCache = new HashMap();
        childAt = (View) viewCache.get(Integer.valueOf(repeatedViewId));
        if (childAt == null) {
            View containerView = getView();
            if (containerView == null) return null;

            childAt = containerView.findViewById(repeatedViewId);
            viewCache.put(repeatedViewId, childAt);
        }
        return childAt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
