/*
 * Row tap handler that ClueAdapter.bindItem builds for one clue item. On click it reads the
 * adapter's current callback and, when one is set, calls it with the item and false;
 * TransferClickListener passes true instead.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.ClueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ItemClickListener
    implements View.OnClickListener {
  ItemClickListener(ClueItem item, ClueAdapter adapter, ClueAdapter.ViewHolder holder) {
    this.item = item;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // The callback is read at click time, not at bind time.
    Function2<ClueItem, Boolean, Unit> clickListener = this.adapter.getClickListener();
    if(clickListener != null) {
      ClueItem item = this.item;
      Unit result = clickListener.invoke(item, false);
    }

  }

  final ClueItem item;
  final ClueAdapter adapter;
  final ClueAdapter.ViewHolder holder;
}
