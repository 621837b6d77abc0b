package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.ClueItem;
import a.f.a.b_2;
import a.f.b.k;
import a.r;

// Forwards a click on a clue row to the adapter's callback.
final class ClueClickListener implements View.OnClickListener {
    final ClueAdapter2 adapter;
    final ClueAdapter2.ClueViewHolder holder;
    final ClueItem item;

    ClueClickListener(ClueItem item, ClueAdapter2 adapter, ClueAdapter2.ClueViewHolder holder) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, and a null one makes the click do nothing. The item
        // is the one captured when the row was bound.
        b_2<ClueItem, r> itemClickCallback = this.adapter.getItemClickCallback();
        if (itemClickCallback != null) {
            ClueItem itemData = this.item;
            k.a((Object) itemData, "itemData");
            itemClickCallback.a(itemData);
        }
    }
}
