/*
 * A fragment with no behavior of its own that inflates a fixed layout and looks up child views
 * through a per-view id cache, which is cleared when the view is destroyed.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvito.supplier.crm.R;

import java.util.HashMap;

public final class PlaceholderFragment extends BaseListFragment {

  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates with a null parent, so the root gets no layout parameters from the container.
    return View.inflate(getActivity(), R.layout.ch, null);
  }

  @Override
  public void onLazyLoad() {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Instance method that builds a separate fragment with an empty argument Bundle; it does not
   * configure the receiver.
   */
  public final PlaceholderFragment newInstance() {
    PlaceholderFragment fragment = new PlaceholderFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void onLazyUnload() {

  }

  @Override
  public void clearCachedViews() {
    if (viewCache != null) viewCache.clear();
  }

  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    // Looks up the view again on a miss or a cached null, and returns null without caching while
    // there is no view.
    if (view == null) {
      View v = super.getView();
      if (v == null) {
        return null;
      }
      view = v.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCachedViews();
  }
}
