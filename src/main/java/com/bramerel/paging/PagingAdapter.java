package com.bramerel.paging;

import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paged list adapter with one item layout. While a NetworkState other than LOADED is set, a
 * NetworkStateViewHolder row is shown after the items; tapping it after a failure calls
 * retryCallback.
 */
public abstract class PagingAdapter<ItemData, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<ItemData, RecyclerView.ViewHolder> {
    private final Function0<Unit> retryCallback;
    private NetworkState networkState;

    public PagingAdapter(DiffUtil.ItemCallback<ItemData> diffCallback, Function0<Unit> retryCallback) {
        super(diffCallback);
        Intrinsics.checkParameterIsNotNull(diffCallback, "diffCallback");
        Intrinsics.checkParameterIsNotNull(retryCallback, "retryCallback");
        this.retryCallback = retryCallback;
    }

    /**
     * Creates the holder of an item row.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Layout of an item row, also used as its view type.
     */
    public abstract int getLayoutId();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NetworkStateViewHolder.Companion.getLayoutId()) {
            return NetworkStateViewHolder.Companion.create(parent, retryCallback);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The state row is bound here; item rows go on to the subclass's onBindViewHolder.
        if (holder instanceof NetworkStateViewHolder) {
            ((NetworkStateViewHolder) holder).bind(networkState, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return hasExtraRow() && position == getItemCount() - 1 ? NetworkStateViewHolder.Companion.getLayoutId() : getLayoutId();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public ItemData getItem(int position) {
        return super.getItem(position);
    }

    private boolean hasExtraRow() {
        return networkState != null && !Intrinsics.areEqual(networkState, NetworkState.getLOADED());
    }

    public final void setNetworkState(NetworkState newState) {
        NetworkState previousState = this.networkState;
        boolean hadExtraRow = hasExtraRow();
        this.networkState = newState;
        boolean hasExtraRow = hasExtraRow();
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && !Intrinsics.areEqual(previousState, newState)) {
            notifyItemChanged(getItemCount() - 1);
        }
    }
}
