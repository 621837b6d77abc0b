package com.ralvito.dataanalysis.adapter;

import android.view.ViewGroup;

import androidx.f.a.d;
import androidx.f.a.i;
import androidx.f.a.m;

public class TitledFragmentPagerAdapter extends m {
    private String[] titles;
    private d[] fragments;

    public TitledFragmentPagerAdapter(i fm, String[] titles, d[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public d a(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from titles alone. fragments needs at least as many entries, or
        // a(position) throws for the extra positions.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
