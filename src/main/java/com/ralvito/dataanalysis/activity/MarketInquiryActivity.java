package com.ralvito.dataanalysis.activity;

import a.f.a.b_2;
import a.f.b.g;
import a.r;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.dataanalysis.R;

import java.util.HashMap;

/**
 * Entry screen with a back button, an add menu and four search shortcuts. All of them are wired
 * once in bindListeners.
 */
public final class MarketInquiryActivity extends BaseActivity {

  public static final class Companion {
    private Companion() {
    }

    public Companion(g marker) {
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
    // Offsets the toolbar with a margin, whereas AddInfoActivity uses padding.
    StatusBarUtils.INSTANCE.setMarginForStatusBar(this, (View) findCachedView(R.id.clientToolbars));
  }

  @Override
  public void bindListeners() {
    ImageView backImg = (ImageView) findCachedView(R.id.backImg);
    ViewExtKt.onClick((View) backImg, new b_2<View, r>() {
      @Override
      public r a(View e) {
        onBackPressed();
        return r.a;
      }
    });
    ImageView addImg = (ImageView) findCachedView(R.id.addImg);
    ViewExtKt.onClick((View) addImg, new b_2<View, r>() {
      @Override
      public r a(View e) {
        // Clicks on the popup's items come back through BaseActivity.onDialogItemClick.
        showPopupMenu();
        return r.a;
      }
    });
    TextView searchGoods = (TextView) findCachedView(R.id.searchGoods);
    ViewExtKt.onClick((View) searchGoods, new b_2<View, r>() {
      @Override
      public r a(View e) {
        // Uses the static default-argument helper with 0 and mask 2, while the three shortcuts
        // below pass 1, 2 and 3 directly.
        SearchActivity.SearchActivityCompanion.start(SearchActivity.companion, MarketInquiryActivity.this, 0, 2, (Object) null);
        return r.a;
      }
    });
    TextView marketInfo = (TextView) findCachedView(R.id.marketInfo);
    ViewExtKt.onClick((View) marketInfo, new b_2<View, r>() {
      @Override
      public r a(View e) {
        SearchActivity.companion.start(MarketInquiryActivity.this, 1);
        return r.a;
      }
    });
    TextView sellerInfo = (TextView) findCachedView(R.id.sellerInfo);
    ViewExtKt.onClick((View) sellerInfo, new b_2<View, r>() {
      @Override
      public r a(View e) {
        SearchActivity.companion.start(MarketInquiryActivity.this, 2);
        return r.a;
      }
    });
    TextView goodsInfo = (TextView) findCachedView(R.id.goodsInfo);
    ViewExtKt.onClick((View) goodsInfo, new b_2<View, r>() {
      @Override
      public r a(View e) {
        SearchActivity.companion.start(MarketInquiryActivity.this, 3);
        return r.a;
      }
    });
  }

  public static final Companion Companion = new Companion(null);

  private HashMap viewCache3;

  /**
   * Views found here are cached only in viewCache3, not in BaseActivity's map. A null result is
   * retried on the next call.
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
