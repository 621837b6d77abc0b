/*
 * Binds DataCenterTitle entries for a multitype RecyclerView adapter, showing each title's text in
 * a row inflated from R.layout.cy. The two framework overrides delegate to createViewHolder and
 * bindData, casting holder and item to these types.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.DataCenterTitle;

import me.drakeet.multitype.ItemViewBinder;

public final class DataCenterTitleBinder
    extends ItemViewBinder {
  protected DataCenterTitleBinder.DataCenterTitleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cy, parent, false);
    return new DataCenterTitleBinder.DataCenterTitleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    bindData((DataCenterTitleViewHolder) holder, (DataCenterTitle) item);
  }

  protected void bindData(DataCenterTitleBinder.DataCenterTitleViewHolder holder, DataCenterTitle item) {
    // The layout's root view itself is expected to be the TextView; when it is any other view, the
    // row is left unchanged instead of failing.
    if(holder.itemView instanceof TextView) {
      ((TextView)holder.itemView).setText((CharSequence)item.getText());
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  public static final class DataCenterTitleViewHolder
      extends RecyclerView.ViewHolder {
      public DataCenterTitleViewHolder(View itemView) {
      super(itemView);
    }
  }
}
