/*
 * MultiType binder for the end-of-list footer. It inflates no_more_data for each Placeholder item,
 * and binding only stores the item on the holder and calls an empty hook.
 */
package com.ralvito.dataanalysis.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.bean.Placeholder;

import me.drakeet.multitype.ItemViewBinder;

public final class NoMoreDataViewBinder extends ItemViewBinder {
  public final class NoMoreDataHolder extends RecyclerView.ViewHolder {
    public NoMoreDataHolder(View itemView) {
      super(itemView);
    }

    /**
     * Empty hook run after each bind.
     */
    public final void onItemBound() {
    }

    public Placeholder item;

    public final void setItem(Placeholder item) {
        this.item = item;
    }
}

  /**
   * attachToRoot is false because RecyclerView attaches the row itself.
   */
  protected NoMoreDataHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.no_more_data, parent, false);
    return new NoMoreDataHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The casts hold only if this binder is registered for Placeholder items, since the holder
    // always comes from createHolder.
    bind((NoMoreDataHolder) holder, (Placeholder) item);
  }

  protected void bind(NoMoreDataHolder holder, Placeholder item) {
    holder.setItem(item);
    holder.onItemBound();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return (RecyclerView.ViewHolder) createHolder(inflater, parent);
  }
}
