/*
 * Screen for entering one of three kinds of record, chosen by the integer "type" extra: 0 sets the
 * title to market info entry, 1 to seller info entry and 2 to goods info entry. Companion.start
 * puts that extra on the Intent. BaseActivity.onCreate calls readIntentExtras before initViews, so
 * type is already set when the switch picks the title.
 */
package com.ralvito.dataanalysis.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.util.StatusBarUtils;
import com.ralvito.dataanalysis.R;

import java.util.HashMap;

public final class AddInfoActivity extends BaseActivity {

  public static final class Companion {
    /**
     * When bit value 2 of mask is set, type is forced to 0 whatever was passed, e.g. mask 2 with
     * type 5 starts the screen with type 0.
     */
    public static void start(AddInfoActivity.Companion companion, Context context, int type, int mask, Object object) {
            if ((mask & 2) != 0)
                type = 0;
            companion.start(context, type);
        }

        private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final void start(Context context, int type) {
      Intent intent = new Intent(context, AddInfoActivity.class);
      // The key "type" must match the one read in readIntentExtras.
      intent.putExtra("type", type);
      context.startActivity(intent);
    }
  }

  private int type;

  @Override
  public int getLayoutId() {
    return R.layout.act_add_info;
  }

  @Override
  public void readIntentExtras() {
    // A missing extra yields 0, so the market title is shown.
    type = getIntent().getIntExtra("type", 0);
  }

  @Override
  public void initViews() {
    // Padding pushes the toolbar content below the status bar that BaseActivity made translucent.
    StatusBarUtils.INSTANCE.setPaddingForStatusBar(this, (View) findCachedView(R.id.clientToolbars));
    switch (type) {
      case 0: {
        TextView addInfoTitle = (TextView) findCachedView(R.id.addInfoTitle);
        addInfoTitle.setText((CharSequence) "商场信息录入");
        break;
      }
      case 1: {
        TextView addInfoTitle = (TextView) findCachedView(R.id.addInfoTitle);
        addInfoTitle.setText((CharSequence) "商家信息录入");
        break;
      }
      case 2: {
        TextView addInfoTitle = (TextView) findCachedView(R.id.addInfoTitle);
        addInfoTitle.setText((CharSequence) "商品信息录入");
        break;
      }
      // Any other type leaves the title as the layout defines it.
      default: {
      }
    }
  }

  @Override
  public void bindListeners() {
  }

  public static final Companion Companion = new Companion(null);

  private HashMap viewCache2;

  /**
   * Uses this class's own map, separate from BaseActivity's. An id with no view caches null, so
   * findViewById runs again on each call.
   */
  @Override
  public View findCachedView(int resId) {
    if (viewCache2 == null)
        viewCache2 = new HashMap();
    View view = (View) viewCache2.get(resId);
    if (view == null) {
        view = findViewById(resId);
        viewCache2.put(resId, view);
    }
    return view;
}
}
