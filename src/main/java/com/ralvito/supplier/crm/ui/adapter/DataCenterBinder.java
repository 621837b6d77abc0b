/*
 * Binds DataCenterItem entries for a multitype RecyclerView adapter. Each row inflated from
 * R.layout.cx gets the item's background resource, its text in the dataName view and a click
 * handler. The onCreateViewHolder and onBindViewHolder overrides delegate to createViewHolder and
 * bindData, casting holder and item, so the binder must be registered only for DataCenterItem.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.DataCenterItem;

import me.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DataCenterBinder
    extends ItemViewBinder {
  private Function1<? super DataCenterItem, Unit> onItemClick;

  public DataCenterBinder(Function1<? super DataCenterItem, Unit> onItemClick) {
    this.onItemClick = onItemClick;
  }

  protected DataCenterBinder.DataCenterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // The passed inflater is not used; a new one is taken from the parent's Context.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cx, parent, false);
    return new DataCenterBinder.DataCenterViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    bindData((DataCenterViewHolder) holder, (DataCenterItem) item);
  }

  /**
   * Each bind replaces the row's click listener with a lambda that captures this item. A recycled
   * row therefore reports the item it now shows, and the callback receives that item on every tap.
   */
  protected void bindData(DataCenterBinder.DataCenterViewHolder holder, DataCenterItem item) {
    holder.itemView.setBackgroundResource(item.getBgResId());
    TextView dataName = (TextView)holder.itemView.findViewById(ViewIds.dataName);
    dataName.setText((CharSequence)item.getText());
    holder.itemView.setOnClickListener(v -> onItemClick.invoke(item));

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  public static final class DataCenterViewHolder extends RecyclerView.ViewHolder {
    public DataCenterViewHolder(View itemView) {
      super(itemView);
    }
  }
}
