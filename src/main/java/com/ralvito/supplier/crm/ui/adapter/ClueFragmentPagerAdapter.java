/*
 * Backs a fragment pager with a caller-supplied list of MarqueeFragment pages. getCount is the
 * list size and getItem returns the fragment at that index, so the list must hold one fragment per
 * page. An out-of-range index throws from ArrayList.get.
 */
package com.ralvito.supplier.crm.ui.adapter;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvito.supplier.crm.ui.fragment.MarqueeFragment;

public final class ClueFragmentPagerAdapter
    extends FragmentPagerAdapter {
  private FragmentManager fragmentManager;
  /**
   * Kept by reference, so later changes to the caller's list change what the pager reports.
   */
  private ArrayList<MarqueeFragment> fragments;

  public ClueFragmentPagerAdapter(FragmentManager fm, ArrayList<MarqueeFragment> fragments) {
    super(fm);
    this.fragmentManager = fm;
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return (Fragment)this.getFragment(position);
  }

  public MarqueeFragment getFragment(int position) {
    Object fragment = this.fragments.get(position);
    return (MarqueeFragment)fragment;
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }
}
