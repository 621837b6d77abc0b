package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.util.IntentUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AboutUsActivity extends ToolbarBaseActivity {
  public static final  AboutUsActivity.Companion Companion = new  AboutUsActivity.Companion(null);
  private String version;

  private final void setupClicks() {
    TextView aboutUs = (TextView) findCachedView( ResourceIds.ViewIds.aboutUs);
    ViewExtKt.setOnClickAction( aboutUs, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        // The click reads the stored version through the static accessor, so the value saved in
        // onCreate is passed on unchanged, including null.
        AboutDetailsActivity.Companion.start( AboutUsActivity.this, AboutUsActivity.access$getVersion$p( AboutUsActivity.this));
        return Unit.INSTANCE;
      }
    });
    TextView copyright = (TextView) findCachedView( ResourceIds.ViewIds.copyright);
    ViewExtKt.setOnClickAction( copyright, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        CopyrightActivity.Companion.start( AboutUsActivity.this);
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    setContentView( R.layout.a9);
    setToolbarTitleRes( R.string.af);
    // This is null when the extra is absent, and string concatenation then makes the label end in
    // "null".
    version = getIntent().getStringExtra( "version");
    TextView versions = (TextView) findCachedView( ResourceIds.ViewIds.versions);
    versions.setText( ( "版本号 " + version));
    // Clicks are wired last, so the layout already exists when the cached lookups run.
    setupClicks();
  }

  public static final class Companion {
    public void start( Context ctx, String version) {
      Pair[] extras = new Pair[1];
      extras[0] = new Pair( "version", version);
      ctx.startActivity(IntentUtils.createIntent( ctx, AboutUsActivity.class, extras));
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView( int id) {
    if (viewCache7 == null) {
      viewCache7 = new HashMap();
    }

    View view = (View)viewCache7.get( id);
    if (view == null) {
      view = findViewById( id);
      viewCache7.put( id, view);
    }

    return view;
  }

  /**
   * Lets the anonymous click handler read the private version field.
   */
  public static final  String access$getVersion$p( AboutUsActivity $this) {
    return $this.version;
  }

  private HashMap viewCache7;
}
