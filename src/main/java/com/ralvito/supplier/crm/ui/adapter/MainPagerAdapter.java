/*
 * Supplies the main screen's pages from a fixed list of four fragments created once in the
 * constructor, so positions 0 to 3 are, in order, ScheduleFragment, ClientHomeFragment,
 * ScheduleCalendarFragment and MineFragment. getItem and getCount both read that list, and
 * getFragments returns the same live list rather than a copy.
 */
package com.ralvito.supplier.crm.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvito.supplier.crm.ui.fragment.MineFragment;
import com.ralvito.supplier.crm.ui.fragment.ClientHomeFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleCalendarFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleFragment;

import java.util.ArrayList;
import java.util.List;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public final List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        List<Fragment> list = this.fragments;
        // The check always passes, since the field is initialised to an ArrayList.
        if (list instanceof ArrayList) {
            ((ArrayList<? super ScheduleFragment>) list).add(new ScheduleFragment());
            ((ArrayList<? super ClientHomeFragment>) list).add(new ClientHomeFragment());
            ((ArrayList<? super ScheduleCalendarFragment>) list).add(new ScheduleCalendarFragment());
            ((ArrayList<? super MineFragment>) list).add(new MineFragment());
        }
    }
}
