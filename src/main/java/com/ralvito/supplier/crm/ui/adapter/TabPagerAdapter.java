/*
 * Supplies ViewPager pages from a caller-owned list of PlaceholderFragment instances, taking the
 * page count from the tab title list.
 */
package com.ralvito.supplier.crm.ui.adapter;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvito.supplier.crm.ui.fragment.PlaceholderFragment;
import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PlaceholderFragment> fragments;
    private final ArrayList<String> tabTitles;

    /**
     * Both lists are kept by reference, so later changes made by the caller show up here.
     * fragments needs at least as many entries as tableArray, one per tab, in the same order.
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList<String> tableArray, ArrayList<PlaceholderFragment> fragments) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(tableArray, "tableArray");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.tabTitles = tableArray;
        this.fragments = fragments;
    }

    // Page shown at the given position.
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * A position past the end of fragments makes ArrayList.get throw IndexOutOfBoundsException.
     * For example, 3 titles with 2 fragments fail at position 2. A null entry is rejected by the
     * check that follows.
     */
    public PlaceholderFragment getFragment(int position) {
        PlaceholderFragment placeholderFragment = (PlaceholderFragment) this.fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull((Object) placeholderFragment, "fragments[position]");
        return placeholderFragment;
    }

    @Override
    public int getCount() {
        return this.tabTitles.size();
    }
}
