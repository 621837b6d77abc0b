/*
 * RecyclerView row that shows a NetworkState: a progress bar while loading, a message when the
 * state has one, and a retry when a failed row is clicked. Companion.create inflates the row
 * layout and wraps it in a holder. bind must run for each state shown, because it also replaces
 * the row's click listener.
 */
package com.bramerel.paging;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Inflated by Companion.create. It must contain views with ids msgView and progressBar, or the
     * constructor's null checks throw.
     */
    private static final int layoutId = R.layout.item_network_state;
    private Function0<Unit> retryCallback;
    private final TextView messageView;
    private final ProgressBar progressBar;

    public NetworkStateViewHolder(View itemView, Function0<Unit> retryCallback) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(retryCallback, "retryCallback");
        this.retryCallback = retryCallback;
        View view = itemView.findViewById(R.id.msgView);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.msgView)");
        this.messageView = (TextView) view;
        view = itemView.findViewById(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) view;
        com.d.a.view.ProgressBarTintKt.setIndeterminateTint(this.progressBar, Color.parseColor("#dddddd"));
    }

    // Accessor used by the companion object.
    public static final int access$getLayoutId$cp() {
        return layoutId;
    }

    // Accessor used by the click listener.
    public static final Function0 access$getRetryCallback$p(NetworkStateViewHolder holder) {
        return holder.retryCallback;
    }

    public final void bind(final NetworkState item, int position) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        final View itemView = this.itemView;
        // This uses equality, not identity: any RUNNING state with a null message shows the bar,
        // while a RUNNING state that carries a message does not.
        com.d.a.view.ViewExtKt.setVisibleOrGone(this.progressBar, Intrinsics.areEqual(item, NetworkState.Companion.getLoading()));
        boolean hasMessage;
        if (item.getMsg() != null) {
            hasMessage = true;
        } else {
            hasMessage = false;
        }

        com.d.a.view.ViewExtKt.setVisibleOrGone(this.messageView, hasMessage);
        // setText runs even when the message is null, which clears text left from a previously
        // bound state.
        this.messageView.setText((CharSequence) item.getMsg());
        // Each bind replaces the previous listener with one that captures this item, so a click
        // checks the status of the state bound last.
        itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                if (item.getStatus() == NetworkState.Status.FAILED) {
                    NetworkStateViewHolder.access$getRetryCallback$p(NetworkStateViewHolder.this).invoke();
                }

            }
        }));
    }

    public static final class Companion {
        private Companion() {
        }

        // Overload taking Kotlin's default-constructor marker.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NetworkStateViewHolder create(ViewGroup parent, Function0<Unit> retryCallback) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            Intrinsics.checkParameterIsNotNull(retryCallback, "retryCallback");
            // attachToRoot is false because RecyclerView adds the item view itself. parent is
            // still passed so the layout params are resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new NetworkStateViewHolder(view, retryCallback);
        }

        public final int getLayoutId() {
            return NetworkStateViewHolder.access$getLayoutId$cp();
        }
    }
}
