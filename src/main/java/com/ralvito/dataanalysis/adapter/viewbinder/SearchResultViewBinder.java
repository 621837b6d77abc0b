/*
 * MultiType binder for search results. It inflates item_search_result for each row and, when a row
 * is bound, records its SearchResultBean on the holder. The constructor stores a callback that
 * takes two Integers.
 */
package com.ralvito.dataanalysis.adapter.viewbinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.bean.SearchResultBean;

import me.drakeet.multitype.ItemViewBinder;

public final class SearchResultViewBinder extends ItemViewBinder {
  /**
   * Kept for the binder's whole lifetime; the binder is its only holder here.
   */
  private Function2<? super Integer,? super Integer,Unit> callback;

  public SearchResultViewBinder(Function2<? super Integer,? super Integer,Unit> callback) {
    this.callback = callback;
  }

  public final class SearchResultHolder extends RecyclerView.ViewHolder {
    public SearchResultHolder(View itemView) {
      super(itemView);
    }

    /**
     * Holds the most recently bound bean; it is replaced each time RecyclerView recycles and
     * rebinds this holder.
     */
    public SearchResultBean item;

    public final void setItem(SearchResultBean item) {
        this.item = item;
    }
}

  protected SearchResultHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row to parent itself.
    View view = inflater.inflate(R.layout.item_search_result, parent, false);
    return new SearchResultHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The casts assume this binder is registered only for SearchResultBean items, and the holder
    // comes from createHolder.
    bind((SearchResultHolder) holder, (SearchResultBean) item);
  }

  protected void bind(SearchResultHolder holder, SearchResultBean item) {
    holder.setItem(item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return (RecyclerView.ViewHolder) createHolder(inflater, parent);
  }
}
