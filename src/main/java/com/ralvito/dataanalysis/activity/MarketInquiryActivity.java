/*
 * Inquiry home screen. It reads no extras and only offsets its toolbar in initViews. bindListeners
 * wires back navigation, the add popup inherited from BaseActivity, and four entries that open
 * SearchActivity with indices 0 to 3. Views come through this class's cached lookup, so each id is
 * resolved by findViewById once, provided the view exists.
 */
package com.ralvito.dataanalysis.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.dataanalysis.R;

import java.util.HashMap;

public final class MarketInquiryActivity extends BaseActivity {

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.act_marketinquiry;
  }

  @Override
  public void readIntentExtras() {
  }

  @Override
  public void initViews() {
    // A margin, rather than padding, moves the whole toolbar below the translucent status bar that
    // BaseActivity.onCreate set.
    StatusBarUtils.INSTANCE.setMarginForStatusBar(this, (View) findCachedView(R.id.clientToolbars));
  }

  @Override
  public void bindListeners() {
    // The back icon behaves like the system back button.
    ImageView backImg = (ImageView) findCachedView(R.id.backImg);
    ViewExtKt.setOnClickAction((View) backImg, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        onBackPressed();
        return Unit.INSTANCE;
      }
    });
    // showPopupMenu opens AddRoutineDialog, whose item clicks reach BaseActivity.onDialogItemClick
    // and start AddInfoActivity.
    ImageView addImg = (ImageView) findCachedView(R.id.addImg);
    ViewExtKt.setOnClickAction((View) addImg, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        showPopupMenu();
        return Unit.INSTANCE;
      }
    });
    TextView searchGoods = (TextView) findCachedView(R.id.searchGoods);
    ViewExtKt.setOnClickAction((View) searchGoods, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        // Passes the default index 0, while the three shortcuts
        // below pass 1, 2 and 3 directly.
        SearchActivity.Companion.start(MarketInquiryActivity.this, 0);
        return Unit.INSTANCE;
      }
    });
    // marketInfo opens search with index 1.
    TextView marketInfo = (TextView) findCachedView(R.id.marketInfo);
    ViewExtKt.setOnClickAction((View) marketInfo, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        SearchActivity.Companion.start(MarketInquiryActivity.this, 1);
        return Unit.INSTANCE;
      }
    });
    // sellerInfo opens search with index 2.
    TextView sellerInfo = (TextView) findCachedView(R.id.sellerInfo);
    ViewExtKt.setOnClickAction((View) sellerInfo, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        SearchActivity.Companion.start(MarketInquiryActivity.this, 2);
        return Unit.INSTANCE;
      }
    });
    // goodsInfo opens search with index 3.
    TextView goodsInfo = (TextView) findCachedView(R.id.goodsInfo);
    ViewExtKt.setOnClickAction((View) goodsInfo, new Function1<View, Unit>() {
      @Override
      public Unit invoke(View e) {
        SearchActivity.Companion.start(MarketInquiryActivity.this, 3);
        return Unit.INSTANCE;
      }
    });
  }

  public static final Companion Companion = new Companion(null);

  private HashMap viewCache3;

  /**
   * Same memoized lookup as BaseActivity, backed by a separate map; ids with no view are looked up
   * again on every call.
   */
  @Override
  public View findCachedView(int resId) {
    if (viewCache3 == null)
        viewCache3 = new HashMap();
    View view = (View) viewCache3.get(resId);
    if (view == null) {
        view = findViewById(resId);
        viewCache3.put(resId, view);
    }
    return view;
}
}
