/*
 * RecyclerView adapter for a flat list of AreaItemBean rows, each showing the area name, a
 * selection tick and a divider. The row's selected state drives both the text's enabled state and
 * the tick's visibility. A click reports the item's level, parsed from its string form, and the
 * row position to the callback, then redraws every row so any selection changes made by the
 * callback show at once. setAreas swaps the list and refreshes.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.AreaItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AreaItemBean> areas;
    /**
     * Receives (level, position) for the clicked row.
     */
    private Function2<? super Integer, ? super Integer, Unit> clickListener;

    public AreaAdapter( List<AreaItemBean> list, Function2<? super Integer, ? super Integer, Unit> callback) {
        super();
        this.areas = list;
        this.clickListener = callback;
    }

    public final List<AreaItemBean> getAreas() {
        return areas;
    }

    /**
     * A null list is ignored and the current list and display stay as they are.
     */
    public final void setAreas( List<AreaItemBean> areas) {
        if (areas == null) {
            return;
        }
        this.areas = areas;
        notifyDataSetChanged();
    }

    public final Function2<Integer, Integer, Unit> getClickListener() {
        return (Function2<Integer, Integer, Unit>) clickListener;
    }

    @Override
    public int getItemCount() {
        // areas must be non-null, since size is read directly.
        return areas.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // A fresh click action is set on every bind, so it uses this bind's position.
        ViewExtKt.setOnClickAction(itemView, new Function1() {
            @Override
            public Object invoke(Object it) {
                this.invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke( final View it) {
                // getLev must hold an integer string, or parseInt throws NumberFormatException.
                // The full refresh runs after the callback so it can change selection flags first.
                getClickListener().invoke(Integer.parseInt(areas.get(position).getLev()), position);
                notifyDataSetChanged();
            }
        });
        TextView tvAddress = itemView.findViewById(ViewIds.tvAddress);
        tvAddress.setText(areas.get(position).getName());
        tvAddress.setEnabled(areas.get(position).isSelect());


        View bottomDivider = itemView.findViewById(ViewIds.bottomDivider);
        // The divider is hidden only on the last row: with 3 areas, positions 0 and 1 show it and
        // position 2 does not.
        ViewExtKt.setVisibleOrGone(bottomDivider, position != areas.size() - 1);
        if (areas.get(position).isSelect()) {
            ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ImageView ivSelect = itemView.findViewById(ViewIds.ivSelect);
            ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached to the parent, because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.ba, parent, false);
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder( View itemView) {
            super(itemView);
        }
    }
}
