package com.ralvito.dataanalysis.adapter.viewbinder;

import a.f.a.m;
import a.r;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.bean.SearchResult;

import me.drakeet.a.c_2;

/**
 * Binds SearchResult items to item_search_result. Binding only stores the item on the holder and
 * fills no views here.
 */
public final class SearchResultViewBinder extends c_2 {
  private m<? super Integer,? super Integer,r> callback;

  public SearchResultViewBinder(m<? super Integer,? super Integer,r> callback) {
    this.callback = callback;
  }

  public final class SearchResultHolder extends RecyclerView.x {
    public SearchResultHolder(View itemView) {
      super(itemView);
    }

    public SearchResult item;

    public final void setItem(SearchResult item) {
        this.item = item;
    }
}

  protected SearchResultHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    // Passing false for attach lets the parent supply layout params while RecyclerView attaches
    // the view itself.
    View view = inflater.inflate(R.layout.item_search_result, parent, false);
    return new SearchResultHolder(view);
  }

  @Override
  public void a(RecyclerView.x holder, Object item) {
    // Assumes items are SearchResult and holders come from b. Other types throw
    // ClassCastException.
    bind((SearchResultHolder) holder, (SearchResult) item);
  }

  protected void bind(SearchResultHolder holder, SearchResult item) {
    holder.setItem(item);
  }

  @Override
  public RecyclerView.x b(LayoutInflater inflater, ViewGroup parent) {
    return (RecyclerView.x) createHolder(inflater, parent);
  }
}
