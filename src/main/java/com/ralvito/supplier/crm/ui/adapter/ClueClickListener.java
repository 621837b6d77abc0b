/*
 * Holds the clue bound to one row along with its adapter, and on click passes that clue to the
 * adapter's item click callback, if one is set.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.ClueItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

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
        // The callback is looked up at click time, so a null callback makes the click do nothing.
        // The clue passed is the one captured at bind time, not re-read by position.
        Function1<ClueItem, Unit> itemClickCallback = this.adapter.getItemClickCallback();
        if (itemClickCallback != null) {
            ClueItem itemData = this.item;
            Intrinsics.checkExpressionValueIsNotNull((Object) itemData, "itemData");
            itemClickCallback.invoke(itemData);
        }
    }
}
