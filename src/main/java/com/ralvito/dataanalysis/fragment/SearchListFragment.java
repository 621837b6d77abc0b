/*
 * Shows a vertical list of ten sample search results followed by a footer item in a
 * LoadMoreRecyclerView, and counts pages as the user reaches the end. onAttach reads the "type"
 * argument, onCreateView inflates the layout, and onViewCreated fills the items list and wires the
 * adapter and load-more listener. Views are found through findView's id cache, which onDestroyView
 * empties so a recreated view is looked up again.
 */
package com.ralvito.dataanalysis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.adapter.viewbinder.NoMoreDataViewBinder;
import com.ralvito.dataanalysis.adapter.viewbinder.SearchResultViewBinder;
import com.ralvito.dataanalysis.bean.Placeholder;
import com.ralvito.dataanalysis.bean.SearchResultBean;
import com.ralvito.dataanalysis.widget.LoadMoreRecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class SearchListFragment extends Fragment {

   /**
    * Set in onAttach from the "type" argument, or -1 when the bundle lacks that key; newInstance
    * stores it.
    */
   private int type = -1;
   /**
    * Maps view ids to views found under getView(); filled lazily by findView and emptied in
    * onDestroyView.
    */
   private HashMap _$_findViewCache;
   private MultiTypeAdapter adapter = new MultiTypeAdapter();
   private Items items = new Items();
   private Placeholder footer = new Placeholder();
   /**
    * Current page, starting at 1; each load-more event raises it by one through the static
    * accessors.
    */
   private int page = 1;

   public static final int getPage(SearchListFragment fragment) {
      return fragment.page;
   }

   public static final void setPage(SearchListFragment fragment, int page) {
      fragment.page = page;
   }

   private final void setupRecyclerView() {

      // Binders are registered per item class so the adapter can pick one for each element of
      // items: Placeholder gets the footer binder, SearchResultBean the result row.
      this.adapter.register(Placeholder.class, new NoMoreDataViewBinder());
      this.adapter.register(SearchResultBean.class, new SearchResultViewBinder(NoOpIntCallback.INSTANCE));
      this.adapter.setItems(this.items);

      // Clearing first keeps a repeated call from duplicating rows; the list ends as ten beans
      // with curPage 0 to 9 and the footer last, eleven items in all.
      this.items.clear();
      for(int i = 0; i < 10; ++i) {
         this.items.add(new SearchResultBean(i));
      }

      this.items.add(this.footer);
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView)this.findView(R.id.searchResult_recycleView);
      recyclerView.setHasFixedSize(true);
      // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the order unreversed.
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
      recyclerView.setAdapter(this.adapter);
      ((LoadMoreRecyclerView)this.findView(R.id.searchResult_recycleView)).setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
         @Override
         public final void onLoadMore() {
            SearchListFragment fragment = SearchListFragment.this;
            int nextPage = SearchListFragment.getPage(fragment) + 1;
            SearchListFragment.setPage(fragment, nextPage);
            StringBuilder message = new StringBuilder();
            message.append("==========>>next");
            message.append(SearchListFragment.getPage(SearchListFragment.this));
            System.out.println(message.toString());
            ((LoadMoreRecyclerView)SearchListFragment.this.findView(R.id.searchResult_recycleView)).finishLoading();
         }
      });
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.frag_searchlist, container, false);
   }

   public final void scrollToTop() {
      // Needs the view created and setupRecyclerView run, since findView returns null without a
      // view and the cast below expects the LinearLayoutManager set there.
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView)this.findView(R.id.searchResult_recycleView);
      // Jump directly when far down the list, otherwise scroll smoothly.
      if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 20) {
         recyclerView.scrollToPosition(0);
      } else {
         recyclerView.smoothScrollToPosition(0);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Bundle arguments = this.getArguments();
      // getArguments must be non-null here, as newInstance ensures; reading it on attach makes
      // type ready before the view is set up.
      this.type = arguments.getInt("type", -1);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after inflation so findView can reach the RecyclerView through getView().
      this.setupRecyclerView();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy; clearing makes findView look them up again
      // in the next view.
      this.clearViewCache();
   }

   public void clearViewCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * Builds a fresh fragment with the type in its arguments, where onAttach reads it back; the
    * receiver itself is left unchanged.
    */
   public final SearchListFragment newInstance(int type) {
      SearchListFragment fragment = new SearchListFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("type", type);
      fragment.setArguments(arguments);
      return fragment;
   }

   // Looks up a view of the fragment's layout and caches it by id.
   public View findView(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap<>();
      }

      View view = (View)this._$_findViewCache.get(id);
      // A missing or null entry triggers a lookup; with no root view it returns null without
      // caching, so a later call retries.
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
