/*
 * Shows a details screen whose title is a fixed name followed by the version passed in the
 * "version" extra. Companion.start puts that extra in the intent and launches the screen. onCreate
 * reads the extra back and writes the title into tvTitle, which it finds through findCachedView.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.util.IntentUtils;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AboutDetailsActivity extends ToolbarBaseActivity {
  private String version;

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    setContentView( R.layout.a8);
    setToolbarTitleRes( R.string.af);
    // This is null if the launcher left out the extra, and the StringBuilder then appends the text
    // "null" to the title.
    version = getIntent().getStringExtra( "version");
    TextView tvTitle = (TextView) findCachedView( ResourceIds.ViewIds.tvTitle);
    StringBuilder titleText = (new StringBuilder( "示例科技CRM")).append( version);
    tvTitle.setText( titleText.toString());
  }

  public static final class Companion {
    public void start( Context context,  String version) {
      Pair[] extras = new Pair[1];
      extras[0] = new Pair( "version", version);
      context.startActivity(IntentUtils.createIntent( context, AboutDetailsActivity.class, extras));
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView( int id) {
    if (this.viewCache6 == null) {
      this.viewCache6 = new HashMap();
    }

    View view = (View)this.viewCache6.get( id);
    if (view == null) {
      view = this.findViewById( id);
      this.viewCache6.put( id, view);
    }

    return view;
  }

  private HashMap viewCache6;
  public static final  AboutDetailsActivity.Companion Companion = new  AboutDetailsActivity.Companion(null);
}
