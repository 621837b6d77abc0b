/*
 * Shows a communication list screen with a translucent status bar. onCreate sets the translucent
 * status bar before setContentView, then passes the inflated title bar to setMarginForStatusBar.
 * It then builds the RecyclerView with a vertical linear layout, a divider sized from a dimension
 * resource and a new CommunicationAdapter. Companion.start opens the screen with no extras.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.DisplayUtils;
import com.common.util.IntentUtils;
import com.util.StatusBarUtils;
import com.d.a.view.DividerItemDecoration;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.ui.adapter.CommunicationAdapter;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CommunicationActivity extends BaseProgressActivity {
  public static final CommunicationActivity.Companion Companion = new CommunicationActivity.Companion(null);

  private final void setupList() {
    final CommunicationAdapter adapter = new CommunicationAdapter();
    RecyclerView communicationList = (RecyclerView)this.findCachedView(ResourceIds.ViewIds.communicationList);
    // A LinearLayoutManager built with only a context lays items out vertically.
    communicationList.setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView)this.findCachedView(ResourceIds.ViewIds.communicationList)).addItemDecoration(new DividerItemDecoration(DisplayUtils.getDimensionPixelSize2(this, R.dimen.cp), true));
    communicationList = (RecyclerView)this.findCachedView(ResourceIds.ViewIds.communicationList);
    communicationList.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Activity activity = this;
    // The flag is passed as its default, false.
    StatusBarUtils.INSTANCE.setTranslucentStatusBar(activity, false);
    this.setContentView(R.layout.af);
    StatusBarUtils utils = StatusBarUtils.INSTANCE;
    // The title bar is looked up after setContentView; before that the layout is not inflated and
    // the lookup would find nothing.
    RelativeLayout titleCommunication = (RelativeLayout)this.findCachedView(ResourceIds.ViewIds.titleCommunication);
    utils.setMarginForStatusBar(activity, titleCommunication);
    this.setupList();
  }

  public static final class Companion {
    public void start(Context cxt) {
      cxt.startActivity(IntentUtils.createIntent(cxt, CommunicationActivity.class, new Pair[0]));
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  private HashMap viewCache;
}
