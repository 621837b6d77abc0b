package com.ralvito.supplier.crm.ui.adapter;

import java.util.ArrayList;

import androidx.f.a.d;
import androidx.f.a.i;
import androidx.f.a.m;

import com.ralvito.supplier.crm.ui.fragment.MarqueeFragment;

public final class ClueFragmentPagerAdapter
    extends m {
  private i fragmentManager;
  private ArrayList<MarqueeFragment> fragments;

  public ClueFragmentPagerAdapter(i fm, ArrayList<MarqueeFragment> fragments) {
    super(fm);
    this.fragmentManager = fm;
    this.fragments = fragments;
  }

  @Override
  public d a(int position) {
    return (d)this.getFragment(position);
  }

  /**
   * The list is held, not copied: pages and count follow it, and a position outside its size
   * throws IndexOutOfBoundsException.
   */
  public MarqueeFragment getFragment(int position) {
    Object fragment = this.fragments.get(position);
    return (MarqueeFragment)fragment;
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }
}
