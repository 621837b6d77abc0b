/*
 * Click handler for a city row. It reports -1 and the city id through the binder's onSelect. It
 * then sets the tick from the item's isSelect, so the tick shows whatever the callback changed on
 * the item.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ralvito.supplier.crm.ResourceIds.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CityItemClickAction extends Lambda implements Function1 {
    CityItemClickAction(View itemView, CityBinder.CityViewHolder holder) {
        super(1);
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public Object invoke( Object view) {
        this.invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke( View it) {
        // ProvinceBinder's wrapper replaces the -1 with the owning province's id.
        holder.binder.getOnSelect().invoke(-1, holder.getItemData().getId());
        ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
        ivSelect.setSelected(holder.getItemData().isSelect());
    }

    final View itemView;
    final CityBinder.CityViewHolder holder;
}
