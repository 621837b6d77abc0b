package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g.c_2;

import com.bramerel.paging.d;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.ClueItem;
import a.f.a.a_2;
import a.f.a.b_2;
import a.f.b.g;
import a.f.b.k;
import a.r;

import java.util.Arrays;

public final class ClueAdapter2 extends d {
    public static final ClueCompanion companion = new ClueCompanion(null);
    private static final c_2<ClueItem> DIFF_CALLBACK = new c_2<ClueItem>() {
        @Override
        public boolean a(ClueItem oldItem, ClueItem newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            // Rows with the same clue id count as the same item; the second check then compares
            // whole items.
            return oldItem.getClueId() == newItem.getClueId();
        }

        @Override
        public boolean b(ClueItem oldItem, ClueItem newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            return k.a((Object) oldItem, (Object) newItem);
        }
    };
    private b_2<? super ClueItem, r> itemClickCallback;

    public static final class ClueViewHolder extends RecyclerView.x {
        private final Context context;

        public ClueViewHolder(View itemView) {
            super(itemView);
            k.b(itemView, "itemView");
            this.context = itemView.getContext();
        }

        public final void bind(ClueItem data) {
            k.b(data, "data");
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierName);
            k.a((Object) textView, "tvSupplierName");
            textView.setText(data.getSupplierName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvName);
            k.a((Object) textView, "tvName");
            textView.setText(data.getSubordinateName());
            TextView textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvStatus);
            k.a((Object) textView2, "tvStatus");
            Drawable background = textView2.getBackground();
            k.a((Object) background, "tvStatus.background");
            // The level is always 2 for clue rows, whatever the item holds.
            background.setLevel(2);
            // Time, then title, with one space between: "10:30" and "Call" give "10:30 Call"; a
            // null part prints as "null".
            String format = String.format("%s %s", Arrays.copyOf(new Object[]{data.getRecordTimeFormat(), data.getRecordTitle()}, 2));
            k.a((Object) format, "java.lang.String.format(this, *args)");
            textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierLog);
            k.a((Object) textView2, "tvSupplierLog");
            textView2.setText(format);
        }
    }

    public static final class ClueCompanion {
        private ClueCompanion() {
        }

        // The marker argument only selects this constructor.
        public ClueCompanion(g marker) {
            this();
        }
    }

    /**
     * itemClickCallback may be null, and clicks then do nothing; only retryCallback is passed to
     * k.b.
     */
    public ClueAdapter2(b_2<? super ClueItem, r> itemClickCallback, a_2<r> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        k.b(retryCallback, "retryCallback");
        this.itemClickCallback = itemClickCallback;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.x a(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void a(RecyclerView.x holder, int p) {
        bindItem((ClueViewHolder) holder, p);
    }

    public void bindItem(ClueViewHolder holder, int p) {
        k.b(holder, "holder");
        ClueItem itemData = (ClueItem) a(p);
        // On a null item nothing is set, so a recycled holder keeps the text and listener of its
        // last bind.
        if (itemData != null) {
            k.a((Object) itemData, "itemData");
            holder.bind(itemData);
            // A new listener per bind captures this item, so a click reports the item bound last.
            holder.itemView.setOnClickListener(new ClueClickListener(itemData, this, holder));
        }
    }

    // Layout of an item.
    @Override
    public int b() {
        return R.layout.db;
    }

    public ClueViewHolder createHolder(ViewGroup parent) {
        k.b(parent, "parent");
        // Inflated against the parent without attaching, so the root's layout_ attributes apply
        // and the list adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(b(), parent, false);
        k.a((Object) view, "view");
        return new ClueViewHolder(view);
    }

    public final b_2<ClueItem, r> getItemClickCallback() {
        // The cast only narrows the wildcard; the callback is only ever given ClueItem values.
        return (b_2<ClueItem, r>) this.itemClickCallback;
    }
}
