/*
 * Offers three choices for acting on messages, reports the choice as an EventMsgHandleBean on the
 * default EventBus, then closes. sign posts the read handle type with the flag false, and del
 * posts the delete type with false. cancle posts the read type with the flag true. Each button
 * finishes the screen right after posting, and no activity result is set. Companion has no
 * launcher method.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.EventMsgHandleBean;
import com.ralvito.supplier.crm.ui.fragment.MessageListFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;

public final class ChooseMsgHandleActivity extends BaseProgressActivity {
  private final void setupButtons() {
    TextView sign = (TextView)findCachedView(ResourceIds.ViewIds.sign);
    ViewExtKt.setOnClickAction( sign, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        // This is the same read type that cancle posts but with the flag false. The flag is the
        // only field that tells the two events apart.
        EventBus.getDefault().post( new EventMsgHandleBean( MessageListFragment.Companion.getHANDLE_TYPE_READ(), false));
        ChooseMsgHandleActivity.this.finish();
        return Unit.INSTANCE;
      }
    });
    TextView del = (TextView)findCachedView(ResourceIds.ViewIds.del);
    ViewExtKt.setOnClickAction( del, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        EventBus.getDefault().post( new EventMsgHandleBean( MessageListFragment.Companion.getHANDLE_TYPE_DEL(), false));
        ChooseMsgHandleActivity.this.finish();
        return Unit.INSTANCE;
      }
    });
    TextView cancle = (TextView)findCachedView(ResourceIds.ViewIds.cancle);
    ViewExtKt.setOnClickAction( cancle, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        // The flag true is the only difference from the event the sign handler posts.
        EventBus.getDefault().post( new EventMsgHandleBean( MessageListFragment.Companion.getHANDLE_TYPE_READ(), true));
        ChooseMsgHandleActivity.this.finish();
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    setContentView( R.layout.ad);
    // Buttons are wired after setContentView because findCachedView needs the inflated layout.
    this.setupButtons();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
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
  public static final  ChooseMsgHandleActivity.Companion Companion = new  ChooseMsgHandleActivity.Companion(null);
}
