/*
 * Click handler for a province row that expands or collapses its nested city list. The current
 * visibility of the list decides which way to switch. It stores the new state in the item's
 * showCity flag, so a later bindViews draws the row the same way. The arrow is set to image level
 * 2 when the list is open and level 1 when it is closed.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.ResourceIds.ViewIds;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProvinceItemClickAction extends Lambda implements Function1 {
    ProvinceItemClickAction(View itemView, ProvinceBinder.ProvinceViewHolder holder) {
        super(1);
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public Object invoke( Object view) {
        this.invoke((View) view);
        return Unit.INSTANCE;
    }

    // Expands or collapses the city list when the province has more than one city.
    public final void invoke( View it) {
        List list = holder.getItemData().getList();
        int size = list.size();
        // Nothing to toggle here, because bindViews keeps the list always visible for these rows.
        if (size <= 1) {
            return;
        }

        RecyclerView rvCityList = itemView.findViewById(ViewIds.rvCityList);
        // GONE means collapsed, so this click expands the list; INVISIBLE or VISIBLE collapses it.
        if (rvCityList.getVisibility() == View.GONE) {
            rvCityList = itemView.findViewById(ViewIds.rvCityList);
            rvCityList.setVisibility(View.VISIBLE);
            // Persisted on the item so rebinding, for example after scrolling, restores the
            // expanded state.
            holder.getItemData().setShowCity(true);
            ImageView ivRight1 = itemView.findViewById(ViewIds.ivRight);
            ivRight1.setImageLevel(2);
         } else {
            RecyclerView rvCityList1 = itemView.findViewById(ViewIds.rvCityList);
            rvCityList1.setVisibility(View.GONE);
            holder.getItemData().setShowCity(false);
            ImageView ivRight = itemView.findViewById(ViewIds.ivRight);
            ivRight.setImageLevel(1);
        }
    }

    final View itemView;
    final ProvinceBinder.ProvinceViewHolder holder;
}
