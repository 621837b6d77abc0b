package com.ralvito.supplier.crm.ui.adapter;

import java.util.ArrayList;

import androidx.f.a.d;
import androidx.f.a.i;
import androidx.f.a.m;

import com.ralvito.supplier.crm.ui.fragment.PlaceholderFragment;
import a.f.b.k;

/**
 * Page count comes from the titles, so titles and fragments must have the same length; a position
 * past the fragment list throws IndexOutOfBoundsException in getFragment.
 */
public final class TabPagerAdapter extends m {
    private final ArrayList<PlaceholderFragment> fragments;
    private final ArrayList<String> tabTitles;

    public TabPagerAdapter(i fm, ArrayList<String> tableArray, ArrayList<PlaceholderFragment> fragments) {
        super(fm);
        k.b(fm, "fm");
        k.b(tableArray, "tableArray");
        k.b(fragments, "fragments");
        this.tabTitles = tableArray;
        this.fragments = fragments;
    }

    // Page shown at the given position.
    @Override
    public d a(int position) {
        return getFragment(position);
    }

    /**
     * Returns the stored instance; no new fragment is created per call.
     */
    public PlaceholderFragment getFragment(int position) {
        PlaceholderFragment placeholderFragment = (PlaceholderFragment) this.fragments.get(position);
        k.a((Object) placeholderFragment, "fragments[position]");
        return placeholderFragment;
    }

    @Override
    public int getCount() {
        return this.tabTitles.size();
    }
}
