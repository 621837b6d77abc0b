/*
 * Supplies a RecyclerView with rows inflated from R.layout.cw, each wrapped in a plain
 * CommunicationViewHolder. The framework overrides only delegate. onCreateViewHolder calls
 * createItemViewHolder, and onBindViewHolder casts the holder and calls bindItemViewHolder, which
 * leaves the row as inflated.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;

public final class CommunicationAdapter
    extends RecyclerView.Adapter {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public CommunicationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw, parent, false);
    return new CommunicationViewHolder(view);
  }

  public void bindItemViewHolder(CommunicationViewHolder holder, int position) {
  }

  // Shows a fixed number of rows; nothing is bound to them.
  @Override
  public int getItemCount() {
    return 20;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemViewHolder((CommunicationViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public static final class CommunicationViewHolder
      extends RecyclerView.ViewHolder {
    public CommunicationViewHolder(View itemView) {
      super(itemView);
    }
  }
}
