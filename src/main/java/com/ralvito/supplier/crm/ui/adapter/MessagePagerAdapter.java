/*
 * Serves pages from a caller-supplied list of MessageListFragment instances. The list is kept by
 * reference, so its size at each call decides getCount, and getFragment gives typed access to the
 * page at a position.
 */
package com.ralvito.supplier.crm.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvito.supplier.crm.ui.fragment.MessageListFragment;

import java.util.ArrayList;

public final class MessagePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<MessageListFragment> fragments;

    public MessageListFragment getFragment(int position) {
        // Out-of-range positions throw IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public MessagePagerAdapter(FragmentManager fm, ArrayList<MessageListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
