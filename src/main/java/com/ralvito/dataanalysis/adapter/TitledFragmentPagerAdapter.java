/*
 * Serves a fixed set of fragments to a ViewPager from two parallel arrays, so page i shows
 * fragments[i] with the tab title titles[i].
 */
package com.ralvito.dataanalysis.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private Fragment[] fragments;

    public TitledFragmentPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        // Both arrays are kept by reference, so later changes to them by the caller show up here.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from titles alone. fragments needs at least as many entries, or
        // getItem(position) throws for the extra positions.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates unchanged. FragmentPagerAdapter reuses a fragment already added for this
        // position instead of calling getItem again.
        return super.instantiateItem(container, position);
    }
}
