/*
 * Hosts ClueListFragment in the container R.id.bw, under a toolbar with a title and a right-side
 * image. Tapping the image opens NewTrailActivity to create a new entry. Companion.start launches
 * the screen with a plain intent and no extras.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.fragment.ClueListFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClueListActivity extends ToolbarBaseActivity {
  private final void setupToolbar() {
    setToolbarTitleRes( R.string.bi);
    setRightImageRes( R.drawable.ev);
  }

  private final void setupAddButton() {
    setRightImageClickListener(new View.OnClickListener() {
      @Override
      public final void onClick( View it) {
        // The last two parameters take their defaults: not editing, no supplier id.
        NewTrailActivity.Companion.start(ClueListActivity.this, false, "");
      }
    });
  }

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    this.setContentView( R.layout.ae);
    this.setupToolbar();
    this.setupAddButton();
    // replace swaps out anything already in the container. Every run of onCreate, including
    // recreation, commits a fresh ClueListFragment.
    this.getSupportFragmentManager().beginTransaction().replace( R.id.bw, new ClueListFragment()).commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  public static final class Companion {
    public void start( Context context) {
      Intent intent = new Intent( context, ClueListActivity.class);
      context.startActivity(intent);
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView( int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get( id);
    if (view == null) {
      view = this.findViewById( id);
      this.viewCache.put( id, view);
    }

    return view;
  }

  private HashMap viewCache;
  public static final  ClueListActivity.Companion Companion = new  ClueListActivity.Companion(null);
}
