/*
 * Shows a paged list of named images. Each row gets a title and an image that GlideUtils loads
 * from the item's URL. The retry callback goes to PagingAdapter and is null-checked after that
 * call. Rows have no click handling. When there is no item at a bound position, bindItem throws
 * instead of skipping the row.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.ShowDetailsItem;
import com.ralvito.supplier.crm.util.GlideUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDetailsAdapter extends PagingAdapter<ShowDetailsItem, RecyclerView.ViewHolder> {
    public static final ShowDetailsCompanion companion = new ShowDetailsCompanion(null);
    /**
     * Both checks use null-safe equals, so an item counts as the same row only if it is fully
     * equal. An item with any changed field is handled as a removal plus an insertion, not as an
     * in-place update.
     */
    private static androidx.recyclerview.widget.DiffUtil.ItemCallback<ShowDetailsItem> DIFF_CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<ShowDetailsItem>() {
        @Override
        public boolean areItemsTheSame(ShowDetailsItem oldItem, ShowDetailsItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }

        @Override
        public boolean areContentsTheSame(ShowDetailsItem oldItem, ShowDetailsItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }
    };
    private Function0<Unit> retryCallback;

    public static final class ShowDetailsViewHolder extends RecyclerView.ViewHolder {
        public ShowDetailsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Accepts null: the title is set to null, which TextView shows as empty text, and
         * GlideUtils is given a null URL. Calls coming through bindItem never pass null, because
         * that path throws first.
         */
        public final void bind(ShowDetailsItem data) {
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.showTitle);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "showTitle");
            textView.setText(data != null ? data.getName() : null);
            GlideUtils.with(itemView.getContext()).load(data != null ? data.getUrl() : null).into((ImageView) itemView.findViewById(ResourceIds.ViewIds.image));
        }
    }

    public static final class ShowDetailsCompanion {
        private ShowDetailsCompanion() {
        }

        // The marker argument only selects this constructor.
        public ShowDetailsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The null check runs only after super has received retyCallBack, since the superclass call
     * must come first.
     */
    public ShowDetailsAdapter(Function0<Unit> retyCallBack) {
        super(DIFF_CALLBACK, retyCallBack);
        Intrinsics.checkParameterIsNotNull(retyCallBack, "retyCallBack");
        this.retryCallback = retyCallBack;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        bindItem((ShowDetailsViewHolder) holder, p);
    }

    public void bindItem(ShowDetailsViewHolder holder, int p) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object data = getItem(p);
        if (data == null) {
            // Fails on a missing item.
            Intrinsics.throwNpe();
        }
        // Reached only with a non-null item. The cast assumes that getItem holds ShowDetailsItem
        // values.
        holder.bind((ShowDetailsItem) data);
    }

    // Layout of an item.
    @Override
    public int getLayoutId() {
        return R.layout.da;
    }

    public ShowDetailsViewHolder createHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // This layout must stay the same as the one returned by getLayoutId().
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.da, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "View.inflate(parent.cont\u2026R.layout.item_show, null)");
        return new ShowDetailsViewHolder(view);
    }
}
