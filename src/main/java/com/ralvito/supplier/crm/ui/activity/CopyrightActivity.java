/*
 * Shows a page loaded from a URL held in a string resource, with the toolbar title taken from
 * another string resource. The WebView is created in code and appended to rootLinear. setupWebView
 * runs after setContentView so rootLinear exists when the view is added. Companion.start opens the
 * screen with no extras.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.common.util.IntentUtils;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CopyrightActivity extends ToolbarBaseActivity {
  private final void setupWebView() {
    WebView webView = new WebView(this);
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the WebView fills rootLinear's width and
    // height.
    webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    webView.loadUrl(this.getString(R.string.bz));
    ((LinearLayout)this.findCachedView(ResourceIds.ViewIds.rootLinear)).addView(webView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ah);
    String title = this.getString(R.string.by);
    this.setToolbarTitle(title);
    this.setupWebView();
  }

  public static final class Companion {
    public void start(Context context) {
      context.startActivity(IntentUtils.createIntent(context, CopyrightActivity.class, new Pair[0]));
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView( int id) {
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
  public static final  CopyrightActivity.Companion Companion = new  CopyrightActivity.Companion(null);
}
