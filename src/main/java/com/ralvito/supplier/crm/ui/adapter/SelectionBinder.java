/*
 * SelectionAdapter subclass that draws each Selection item as a single text row inflated from its
 * layout id. Binding only fills the text for holders this class created, and leaves other holder
 * types untouched. The constructors take a Selection type and an optional retry callback, which
 * falls back to the shared no-op callback when none is given.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.Selection;
import com.ralvito.supplier.crm.ui.fragment.SelectionAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectionBinder<ItemData extends Selection> extends SelectionAdapter<ItemData> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout comes from getLayoutId, so a change to that value changes every row this
        // binder inflates.
        View view = inflater.inflate(this.getLayoutId(), parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    public void bindItem( RecyclerView.ViewHolder holder,  int position,  ItemData data) {
        // Holders of other types, which the parent adapter may create, are skipped.
        if (holder instanceof SelectionViewHolder) {
            View itemView = holder.itemView;
            TextView textView = itemView.findViewById(ViewIds.textView);
            textView.setText(data.getText());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    public SelectionBinder( Selection.Type type, Function0<Unit> retryCallback) {
        super(type,  retryCallback);
    }

    public SelectionBinder(Selection.Type type) {
        // Without a callback, the shared no-op instance is passed to SelectionAdapter.
        this(type, NoOpRetryCallback.INSTANCE);
    }

    // Default-argument constructor: bit 2 of the mask selects the no-op retry callback.
    public SelectionBinder(Selection.Type type, Function0 retryCallback, int defaultMask, DefaultConstructorMarker marker) {
        // With mask 2 or 3 the no-op callback is used even if one is passed; with mask 0 or 1 the
        // given callback is kept. The marker parameter is unused.
        this(type, (defaultMask & 2) != 0 ? NoOpRetryCallback.INSTANCE : retryCallback);
    }

    public static final class SelectionViewHolder extends RecyclerView.ViewHolder {

        public SelectionViewHolder( View itemView) {
            super(itemView);
        }
    }
}
