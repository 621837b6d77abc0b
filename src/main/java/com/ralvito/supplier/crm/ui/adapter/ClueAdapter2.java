/*
 * Shows paged clue records in a RecyclerView. PagingAdapter receives DIFF_CALLBACK and the retry
 * callback. createHolder inflates one row per holder, and bindItem fills a ClueViewHolder from the
 * item at a position and attaches a ClueClickListener. That listener reads getItemClickCallback
 * only when the row is clicked, so the click callback given to the constructor is the only state
 * that the adapter and its rows share. Rows are matched by clue id and rebound only when the item
 * no longer equals its earlier version.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.ClueItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.Arrays;

public final class ClueAdapter2 extends PagingAdapter<ClueItem, RecyclerView.ViewHolder> {
    public static final ClueCompanion companion = new ClueCompanion(null);
    /**
     * Two entries are the same row when their clue ids compare equal with ==. Only for such pairs
     * does DiffUtil ask areContentsTheSame, which uses null-safe equals, so a row is rebound when
     * any field covered by ClueItem's equals has changed.
     */
    private static final DiffUtil.ItemCallback<ClueItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ClueItem>() {
        @Override
        public boolean areItemsTheSame(ClueItem oldItem, ClueItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return oldItem.getClueId() == newItem.getClueId();
        }

        @Override
        public boolean areContentsTheSame(ClueItem oldItem, ClueItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }
    };
    /**
     * May be null. It is read on each click through getItemClickCallback rather than being copied
     * into the listener.
     */
    private Function1<? super ClueItem, Unit> itemClickCallback;

    public static final class ClueViewHolder extends RecyclerView.ViewHolder {
        private final Context context;

        public ClueViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.context = itemView.getContext();
        }

        /**
         * Fills in the supplier name, the subordinate name and a log line. The status view gets no
         * text here, only its background level, which is fixed at 2 for every clue.
         */
        public final void bind(ClueItem data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierName);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvSupplierName");
            textView.setText(data.getSupplierName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvName);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvName");
            textView.setText(data.getSubordinateName());
            TextView textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvStatus);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tvStatus");
            Drawable background = textView2.getBackground();
            Intrinsics.checkExpressionValueIsNotNull((Object) background, "tvStatus.background");
            background.setLevel(2);
            // Joins the record time and title with one space; for example, time "10:00" and title
            // "Visit" give "10:00 Visit". A null part prints as "null".
            String format = String.format("%s %s", Arrays.copyOf(new Object[]{data.getRecordTimeFormat(), data.getRecordTitle()}, 2));
            Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(this, *args)");
            textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierLog);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tvSupplierLog");
            textView2.setText(format);
        }
    }

    public static final class ClueCompanion {
        private ClueCompanion() {
        }

        // The marker argument only selects this constructor.
        public ClueCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * itemClickCallback may be null, and clicks then do nothing; only retryCallback is passed to
     * Intrinsics.checkParameterIsNotNull.
     */
    public ClueAdapter2(Function1<? super ClueItem, Unit> itemClickCallback, Function0<Unit> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        // Runs after super() because Java requires the superclass call to come first, so a null
        // retryCallback reaches PagingAdapter's constructor before this check throws.
        Intrinsics.checkParameterIsNotNull(retryCallback, "retryCallback");
        this.itemClickCallback = itemClickCallback;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        bindItem((ClueViewHolder) holder, p);
    }

    /**
     * When getItem returns null, nothing is bound, and the holder keeps the text and click
     * listener from its previous binding. A new listener is set on each bind, so a click reports
     * the item that this row now shows.
     */
    public void bindItem(ClueViewHolder holder, int p) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ClueItem itemData = (ClueItem) getItem(p);
        if (itemData != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) itemData, "itemData");
            holder.bind(itemData);
            holder.itemView.setOnClickListener(new ClueClickListener(itemData, this, holder));
        }
    }

    // Layout of an item.
    @Override
    public int getLayoutId() {
        return R.layout.db;
    }

    public ClueViewHolder createHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so the parent's layout params are applied but RecyclerView, not
        // the inflater, adds the view to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        return new ClueViewHolder(view);
    }

    /**
     * The unchecked cast works for callers that pass in only ClueItem values, since the stored
     * callback accepts ClueItem or any supertype.
     */
    public final Function1<ClueItem, Unit> getItemClickCallback() {
        return (Function1<ClueItem, Unit>) this.itemClickCallback;
    }
}
