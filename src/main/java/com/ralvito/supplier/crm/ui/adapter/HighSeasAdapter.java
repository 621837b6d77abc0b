/*
 * Shows paged supplier rows, each with a supplier name, a managed-category line and a claim
 * button, and reports taps to one caller-supplied callback. The adapter is built with a DiffUtil
 * callback that matches rows by supplier id, and a retry callback that is passed straight to the
 * paging base class. Holders are inflated from the layout returned by getLayoutId and filled in
 * onBindViewHolder, which also attaches fresh click listeners on every bind. Both listeners read
 * the callback through getCallback when pressed and pass the item plus a flag that tells a row tap
 * from a claim tap.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.HighSeasItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HighSeasAdapter extends PagingAdapter<HighSeasItem, RecyclerView.ViewHolder> {
    public static final Companion companion = new Companion(null);
    /**
     * Rows count as the same item when their supplier ids match, and as unchanged only when the
     * whole items are equal. So a supplier whose name changes keeps its row, which is rebound in
     * place rather than removed and inserted. Intrinsics.areEqual also treats two nulls as equal.
     */
    private static final DiffUtil.ItemCallback<HighSeasItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<HighSeasItem>() {

        @Override
        public boolean areItemsTheSame(HighSeasItem oldItem, HighSeasItem newItem) {
            return oldItem.getSupplierId() == newItem.getSupplierId();
        }

        @Override
        public boolean areContentsTheSame(HighSeasItem oldItem, HighSeasItem newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

    };

    /**
     * May be null; each listener checks it at press time, so with a null callback taps do nothing.
     */
    private Function2<? super HighSeasItem, ? super Boolean, Unit> callback;

    public HighSeasAdapter(Function2<? super HighSeasItem, ? super Boolean, Unit> callback, Function0<Unit> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row view itself.
     */
    public HighSeasViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        return new HighSeasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always goes through createViewHolder, which
        // only makes HighSeasViewHolder.
        onBindViewHolder((HighSeasViewHolder) holder, position);
    }

    public void onBindViewHolder(HighSeasViewHolder holder, int position) {
        HighSeasItem item = (HighSeasItem) getItem(position);
        // When the paging list has no item at this position yet, nothing is bound and the holder
        // keeps whatever it showed before.
        if (item != null) {
            final HighSeasItem itemData = item;
            holder.bind(itemData);
            // a tap on the row reports false, a tap on the claim button reports true
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The listeners capture itemData from this bind, so a recycled view reports
                    // the item it last showed, not the one it first held.
                    Function2<HighSeasItem, Boolean, Unit> callback = HighSeasAdapter.this.getCallback();
                    if (callback != null) {
                        callback.invoke(itemData, false);
                    }
                }
            });
            // The claim button is looked up inside the row and has its own listener, so it takes
            // the press itself and a claim does not also fire the row listener.
            View view = holder.itemView;
            ((MaterialButton) view.findViewById(ResourceIds.ViewIds.btnClaim))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Function2<HighSeasItem, Boolean, Unit> callback = HighSeasAdapter.this.getCallback();
                            if (callback != null) {
                                callback.invoke(itemData, true);
                            }
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d0;
    }

    /**
     * The cast only narrows the declared wildcard types; Function2 is erased at run time, so
     * nothing is checked there.
     */
    public final Function2<HighSeasItem, Boolean, Unit> getCallback() {
        return (Function2<HighSeasItem, Boolean, Unit>) callback;
    }

    public static final class HighSeasViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        /**
         * Fills only the two text fields from the item; the claim button and all listeners are set
         * by the adapter.
         */
        public final void bind(HighSeasItem data) {
            View view = this.itemView;
            TextView textView = (TextView) view.findViewById(ResourceIds.ViewIds.tvSupplierName);
            textView.setText(data.getSupplierName());
            TextView textView2 = (TextView) view.findViewById(ResourceIds.ViewIds.tvManageCategory);
            textView2.setText(data.getManageCategoryFormat());

        }

        public HighSeasViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
