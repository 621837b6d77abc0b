/*
 * MultiType binder for TrailAreaBean province rows, each with a nested list of its TrailAreaBean2
 * cities. bindViews picks the layout from the city count. With at most one city, the tick and
 * arrow are invisible and the nested list always shows. Otherwise the tick and arrow show, and the
 * list is shown or hidden by the item's showCity flag. Clicking the row toggles the list through
 * ProvinceItemClickAction. Clicking the tick reports (provinceId, -1), and clicking a city reports
 * (provinceId, cityId). Each bind builds a new city adapter from the item's list.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.TrailAreaBean;
import com.ralvito.supplier.crm.bean.TrailAreaBean2;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class ProvinceBinder extends ItemViewBinder<TrailAreaBean, ProvinceBinder.ProvinceViewHolder> {

    /**
     * Receives (provinceId, cityId), with -1 for the city when the province itself is picked.
     */
    private final Function2<Integer, Integer, Unit> onSelect;

    public ProvinceBinder( Function2<? super Integer, ? super Integer, Unit> callback) {
        super();
        this.onSelect = (Function2<Integer, Integer, Unit>) callback;
    }

    public final Function2<Integer, Integer, Unit> getOnSelect() {
        return onSelect;
    }

    @Override
    protected ProvinceBinder.ProvinceViewHolder onCreateViewHolder( LayoutInflater inflater,  ViewGroup parent) {
        View view = inflater.inflate(R.layout.bd, parent, false);
        return new ProvinceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder( ProvinceBinder.ProvinceViewHolder holder,  TrailAreaBean item) {
        holder.setItemData(item);
        holder.bindViews();
    }


    public final class ProvinceViewHolder extends RecyclerView.ViewHolder {

        public TrailAreaBean itemData;

        public ProvinceViewHolder( View itemView) {
            super(itemView);
        }

        public final TrailAreaBean getItemData() {
            return itemData;
        }

        public final void setItemData(TrailAreaBean itemData) {
            this.itemData = itemData;
        }

        public final void bindViews() {
            View itemView = this.itemView;
            // getList must be non-null; its size decides which branch below applies.
            List list = itemData.getList();

            // A province with zero or one city gets no expand control, so its list is always
            // visible.
            if (list.size() <= 1) {
                ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
                ivSelect.setVisibility(View.INVISIBLE);
                ImageView ivRight = itemView.findViewById(ViewIds.ivRight);
                ivRight.setVisibility(View.INVISIBLE);

                RecyclerView rvCityList = itemView.findViewById(ViewIds.rvCityList);
                rvCityList.setVisibility(View.VISIBLE);
            } else {
                ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
                ivSelect.setVisibility(View.VISIBLE);
                ImageView ivRight = itemView.findViewById(ViewIds.ivRight);
                ivRight.setVisibility(View.VISIBLE);
                // Arrow image level is 2 when the item is expanded and 0 when it is not.
                ivRight.setImageLevel(itemData.isShowCity() ? 2 : 0);
                RecyclerView rvCityList = itemView.findViewById(ViewIds.rvCityList);
                ViewExtKt.setVisibleOrGone(rvCityList, itemData.isShowCity());
            }

            // Applies in both branches, so the tick's selected state always follows the item.
            ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
            ivSelect.setSelected(itemData.isSelect());
            TextView tvProvince = itemView.findViewById(ViewIds.tvProvince);
            tvProvince.setText(itemData.getArea());
            ConstraintLayout clProvince = itemView.findViewById(ViewIds.clProvince);
            ViewExtKt.setOnClickAction(clProvince, new ProvinceItemClickAction(itemView, this));
            ImageView ivSelectClick = itemView.findViewById(ViewIds.ivSelect);
            // Tick click selects the whole province: the province id with -1 for the city.
            ViewExtKt.setOnClickAction(ivSelectClick, new Function1() {
                @Override
                public Object invoke(Object it) {
                    this.invoke((View) it);
                    return Unit.INSTANCE;
                }

                public final void invoke( View it) {
                    getOnSelect().invoke(getItemData().getId(), -1);
                }
            });
            // A new adapter and Items list are built on every bind, so the nested list always
            // matches this item's current cities.
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            Items items = new Items();
            Class itemClass = TrailAreaBean2.class;
            Function2 onCitySelect = new Function2() {
                @Override
                public Object invoke(Object first, Object second) {
                    this.invoke(((Number) first).intValue(), ((Number) second).intValue());
                    return Unit.INSTANCE;
                }

                // The incoming province argument is the -1 from the city row and is replaced. For
                // example, clicking city 12 under province 3 sends (-1, 12) from the city row and
                // (3, 12) from here.
                public final void invoke(int provinceId, int cityId) {
                    getOnSelect().invoke(getItemData().getId(), cityId);
                }
            };
            adapter.register(itemClass, new CityBinder(onCitySelect));
            adapter.setItems((List) items);
            RecyclerView cityList = itemView.findViewById(ViewIds.rvCityList);
            cityList.setLayoutManager(new LinearLayoutManager(cityList.getContext(), LinearLayoutManager.VERTICAL, false));
            cityList.setAdapter(adapter);
            // Items is the list given to setItems, so adding to it after setAdapter takes effect
            // with the following notifyDataSetChanged.
            items.addAll((Collection) itemData.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
