package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ID;
import com.ralvito.supplier.crm.bean.DataCenterItem;

import me.drakeet.a.c_2;

import a.r;
import a.f.a.b_2;

public final class DataCenterBinder
    extends c_2 {
  private b_2<? super DataCenterItem, r> unboxing;

  public DataCenterBinder(b_2<? super DataCenterItem, r> onItemClick) {
    this.unboxing = onItemClick;
  }

  protected DataCenterBinder.DataCenterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // The passed inflater is unused; the parent's context inflates, and attachToRoot stays false
    // since RecyclerView attaches rows.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cx, parent, false);
    return new DataCenterBinder.DataCenterViewHolder(view);
  }

  @Override
  public void a(RecyclerView.ViewHolder holder, Object item) {
    bindData((DataCenterViewHolder) holder, (DataCenterItem) item);
  }

  protected void bindData(DataCenterBinder.DataCenterViewHolder holder, DataCenterItem item) {
    // Background is set from the item on every bind, so a recycled row never keeps another item's
    // background.
    holder.itemView.setBackgroundResource(item.getBgResId());
    TextView dataName = (TextView)holder.itemView.findViewById(ID.dataName);
    dataName.setText((CharSequence)item.getText());

  }

  @Override
  public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  public static final class DataCenterViewHolder extends RecyclerView.ViewHolder {
    public DataCenterViewHolder(View itemView) {
      super(itemView);
    }
  }
}
