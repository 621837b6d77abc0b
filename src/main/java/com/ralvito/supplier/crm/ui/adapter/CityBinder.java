/*
 * MultiType binder for TrailAreaBean2 city rows shown inside a province's nested list. Binding
 * stores the item on the holder and draws the city name and the tick's selected state. It attaches
 * a CityItemClickAction that reports (-1, cityId) through onSelect and then redraws the tick from
 * the item. The holder keeps a reference to this binder, which lets the click action reach
 * onSelect.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.TrailAreaBean2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.drakeet.multitype.ItemViewBinder;

public final class CityBinder extends ItemViewBinder<TrailAreaBean2, CityBinder.CityViewHolder> {

    /**
     * Receives (provinceId, cityId); this binder always passes -1 as the province id.
     */
    private final Function2<Integer, Integer, Unit> onSelect;

    public CityBinder(Function2<? super Integer, ? super Integer, Unit> callback) {
        super();
        // Unchecked cast that narrows the wildcard callback type for the getter.
        this.onSelect = (Function2<Integer, Integer, Unit>) callback;
    }

    public final Function2<Integer, Integer, Unit> getOnSelect() {
        return onSelect;
    }

    @Override
    protected CityBinder.CityViewHolder onCreateViewHolder( LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.be, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    protected void onBindViewHolder( CityBinder.CityViewHolder holder,  TrailAreaBean2 item) {
        // The item must be set first, because bindViews reads itemData.
        holder.setItemData(item);
        holder.bindViews();
    }


    public final class CityViewHolder extends RecyclerView.ViewHolder {

        /**
         * The city shown by this row; null until the first bind.
         */
        public TrailAreaBean2 itemData;

        // Owning binder, reached by the click action.
        final CityBinder binder = CityBinder.this;

        public CityViewHolder( View itemView) {
            super(itemView);
        }

        public final TrailAreaBean2 getItemData() {
            return itemData;
        }

        public final void setItemData(TrailAreaBean2 itemData) {
            this.itemData = itemData;
        }

        public final void bindViews() {
            View itemView = this.itemView;
            TextView tvCity = itemView.findViewById(ViewIds.tvCity);
            tvCity.setText(itemData.getArea());
            ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
            ivSelect.setSelected(itemData.isSelect());
            ConstraintLayout clCity = itemView.findViewById(ViewIds.root);
            // A new click action is made per bind, so it uses the current item through the holder.
            ViewExtKt.setOnClickAction(clCity, new CityItemClickAction(itemView, this));
        }
    }
}
