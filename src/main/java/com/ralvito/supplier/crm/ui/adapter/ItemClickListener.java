package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.ClueItem;

import a.r;
import a.f.a.m;

/**
 * Row tap handler. It reads the listener from the adapter at click time, and a null listener makes
 * the tap do nothing.
 */
final class ItemClickListener
    implements View.OnClickListener {
  ItemClickListener(ClueItem item, ClueAdapter adapter, ClueAdapter.ViewHolder holder) {
    this.item = item;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    m<ClueItem, Boolean, r> clickListener = this.adapter.getClickListener();
    if(clickListener != null) {
      ClueItem item = this.item;
      r result = clickListener.a(item, false);
    }

  }

  final ClueItem item;
  final ClueAdapter adapter;
  final ClueAdapter.ViewHolder holder;
}
