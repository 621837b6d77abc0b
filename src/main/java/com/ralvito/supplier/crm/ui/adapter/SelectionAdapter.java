/*
 * Specializes the fragment package's SelectionAdapter, which takes a Selection.Type and a retry
 * callback, to show each Selection's text in a row inflated from R.layout.cz. The one-argument
 * constructor and the masked constructor can both fall back to NoOpCallback.INSTANCE for retry.
 * onCreateViewHolder wraps each row in a SelectionViewHolder, and bindItem fills the textView view
 * from data.getText().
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectionAdapter<ItemData extends Selection>
    extends com.ralvito.supplier.crm.ui.fragment.SelectionAdapter<ItemData> {

    public SelectionAdapter(Selection.Type type, Function0<Unit> retryCallback) {
        super(type, retryCallback);
    }

    public SelectionAdapter(Selection.Type type) {
        this(type, NoOpCallback.INSTANCE);
    }

  // Falls back to a no-op retry callback when bit 2 of the mask is set.
  public SelectionAdapter(Selection.Type type, Function0 retryCallback, int mask, DefaultConstructorMarker marker) {
    // Example: mask 2 or 3 has the value 2 set, so the no-op is used; mask 0 or 1 keeps the given
    // callback.
    this(type, (mask & 2) != 0 ? (Function0) NoOpCallback.INSTANCE : retryCallback);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
    return (RecyclerView.ViewHolder) new SelectionViewHolder(view);
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, int position, ItemData data) {
    // Holders of any other type are left unbound instead of failing a cast.
    if(holder instanceof SelectionViewHolder) {
      View itemView = holder.itemView;
      TextView textView = (TextView)holder.itemView.findViewById(ViewIds.textView);
      textView.setText((CharSequence)data.getText());
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.cz;
  }

  public static final class SelectionViewHolder
      extends RecyclerView.ViewHolder {
    public SelectionViewHolder(View itemView) {
      super(itemView);
    }
  }
}
