/*
 * Click handler for the transfer text of a clue row, attached by ClueAdapter.bindItem. It forwards
 * the item with true to the adapter's callback, but only when ViewExtKt.isVisible reports the
 * clicked view visible and a callback is set.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.bean.ClueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TransferClickListener
    implements View.OnClickListener {
  TransferClickListener(ClueItem item, ClueAdapter adapter, ClueAdapter.ViewHolder holder) {
    this.item = item;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // bind hides this view with INVISIBLE for statuses 1, 2 and 4 and shows it for status 3, so
    // the check ties forwarding to that visibility.
    if(ViewExtKt.isVisible(view)) {
      Function2<ClueItem, Boolean, Unit> clickListener = this.adapter.getClickListener();
      if(clickListener != null) {
        ClueItem item = this.item;
        Unit result = clickListener.invoke(item, true);
      }
    }

  }

  final ClueItem item;
  final ClueAdapter adapter;
  final ClueAdapter.ViewHolder holder;
}
