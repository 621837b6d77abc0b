/*
 * Lets the user enter a brand name and submit it to the server. Tapping the right toolbar text
 * reaches submitBrand through access$submitFromView. An empty trimmed name gets a toast; otherwise
 * addBrand is sent through the shared HttpHelper. An error code of 0 shows a success toast,
 * finishes the screen and posts a BrandAddedEvent on the default EventBus. Any other code shows
 * the server message, and a failed request shows a generic failure toast.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.IntentUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.MockBrandAdd;
import com.ralvito.supplier.crm.util.ToastUtils;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;

public final class BrandAddActivity extends ToolbarBaseActivity {
  private final void setupTitles() {
    setToolbarTitleRes( R.string.ah);
    setRightTextRes( R.string.ev);
  }

  private final void setupListeners() {
    TextView rightView = (TextView)findCachedView(ResourceIds.ViewIds.rightView);
    ViewExtKt.setOnClickAction( rightView, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        BrandAddActivity.access$submitFromView( BrandAddActivity.this);
        return Unit.INSTANCE;
      }
    });
  }

  private final void submitBrand() {
    EditText etBrand = (EditText)findCachedView(ResourceIds.ViewIds.etBrand);
    // The name is trimmed, so a name made only of spaces counts as empty and is never sent.
    String brandName = ViewExtKt.getTrimmedText(etBrand);
    CharSequence nameText = brandName;
    boolean isEmpty;
    if (nameText != null && nameText.length() != 0) {
      isEmpty = false;
    } else {
      isEmpty = true;
    }

    if (isEmpty) {
      ToastUtils.showToast( this, "请输入品牌名");
    } else {
      // The request and callback go to the shared HttpHelper instance. Only the callback methods
      // decide whether the screen closes.
      HttpHelper.Companion.getInstance().request( ApiClient.INSTANCE.getService().addBrand(brandName), new ResultCallback<MockBrandAdd>() {
        @Override
        public void onSuccess( MockBrandAdd response) {
          // Only error code 0 counts as success. For any other code the server's message is shown
          // and the screen stays open, even though the request itself completed.
          if (response.getErrorCode() == 0) {
            ToastUtils.showToast( BrandAddActivity.this, "添加成功");
            BrandAddActivity.this.finish();
            // finish only schedules the close, so the event is still posted within this same
            // callback.
            EventBus.getDefault().post( new BrandAddActivity.BrandAddedEvent());
          } else {
            ToastUtils.showToast( BrandAddActivity.this, response.getMessage());
          }

        }

        @Override
        public void onError( String message,  Throwable err) {
          ToastUtils.showToast( BrandAddActivity.this, "添加失败");
        }
      }, false);
    }

  }

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    setContentView( R.layout.ab);
    this.setupTitles();
    this.setupListeners();
  }

  /**
   * Static shortcut that delegates to Companion.start.
   */
  public static void start( Context ctx) {
    Companion.start( ctx);
  }

  public static final class Companion {
    public void start( Context ctx) {
      ctx.startActivity(IntentUtils.createIntent( ctx, BrandAddActivity.class, new Pair[0]));
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  /**
   * Carries no data; its class alone signals that a brand was added.
   */
  public static final class BrandAddedEvent {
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

  /**
   * Bridge that lets the anonymous click handler reach the private submitBrand.
   */
  public static final  void access$submitFromView( BrandAddActivity $this) {
    $this.submitBrand();
  }

  private HashMap viewCache;
  public static final  BrandAddActivity.Companion Companion = new  BrandAddActivity.Companion(null);
}
