/*
 * Shows a popup menu anchored under a given view, with two entries. Tapping either entry dismisses
 * the popup and passes that entry's trimmed label text to the callback. The constructor inflates
 * the content, sizes the PopupWindow from two dimension resources and attaches both listeners.
 * show places the popup from the anchor's on-screen location and size. The static getPopup and
 * getContentView accessors let the anonymous listeners reach the private fields.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.util.DisplayUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

/**
 * 更多菜单PopUp
 */
public final class MoreMenuPopup
{
  private final Context context;
  private final PopupWindow popup;
  private final View contentView;
  /**
   * Kept as a field because show subtracts it to right-align the popup with the anchor.
   */
  private int popupWidth;//弹出窗宽
  private final View locationView;//弹出位置参照的view
  private final kotlin.jvm.functions.Function1<String, Unit> callBack;//回调被点击项的文字（newTrail/newVisit）


  public final kotlin.jvm.functions.Function1<String, Unit> getCallBack()
  {

    return this.callBack;
  }

  public static final PopupWindow getPopup(MoreMenuPopup moreMenuPopup)
  {
    return moreMenuPopup.popup;
  }

  public static final View getContentView(MoreMenuPopup moreMenuPopup)
  {
    return moreMenuPopup.contentView;
  }

  public MoreMenuPopup(View locationView, kotlin.jvm.functions.Function1<? super String, Unit> callBack)
  {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(locationView, "locationView");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callBack, "callBack");
    this.locationView = locationView;
    // The wildcard-typed callback is stored as Function1<String, Unit>, the type getCallBack
    // returns.
    this.callBack = (kotlin.jvm.functions.Function1<String, Unit>) callBack;
    Context context = this.locationView.getContext();

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "locationView.context");

    this.context = context;
    this.popup = new PopupWindow(this.context);
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.e_, null);

    popup.setContentView(contentView);
    this.popupWidth = DisplayUtils.getDimensionPixelSize2(this.context, R.dimen.cr);
    // Height is needed only here, so unlike the width it is not kept.
    int popupHeight = DisplayUtils.getDimensionPixelSize2(this.context, R.dimen.cq);
    this.popup.setWidth(this.popupWidth);
    this.popup.setHeight(popupHeight);
    //透明背景
    this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Focusable and outside-touchable, with a background drawable set, so a tap outside the popup
    // dismisses it.
    this.popup.setFocusable(true);
    this.popup.setOutsideTouchable(true);
    this.popup.setTouchable(true);

    View view = this.contentView;

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");

    //contentView获取对应的容器，点击后popup触发dismiss并回调
    ((FrameLayout)view.findViewById(ResourceIds.ViewIds.flNewVisit)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Dismisses before calling back, so the popup is already closed if the callback opens
        // another view or throws.
        getPopup(MoreMenuPopup.this).dismiss();
        // The value sent is whatever tvNewVisit shows at click time, read through the trimmed-text
        // helper, not a fixed key.
        MoreMenuPopup.this.getCallBack().invoke(ViewExtKt.getTrimmedText((TextView) getContentView(MoreMenuPopup.this).findViewById(ResourceIds.ViewIds.tvNewVisit)));
      }
    }));
    view = this.contentView;
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
    ((FrameLayout)view.findViewById(ResourceIds.ViewIds.flNewTrail)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        getPopup(MoreMenuPopup.this).dismiss();
        // Same order as the other entry: dismiss, then report the text of tvNewTrail.
        MoreMenuPopup.this.getCallBack().invoke(ViewExtKt.getTrimmedText((TextView) getContentView(MoreMenuPopup.this).findViewById(ResourceIds.ViewIds.tvNewTrail)));
      }
    }));
  }

  public final void show()
  {
    int[] loc = new int[2];
    // With loc[0] = 900, anchor width 100, popupWidth 300 and the 13dp offset at 39 px, x = 900 +
    // 100 - 300 - 39 = 661.
    this.locationView.getLocationOnScreen(loc);
    //popup右边缘与locationView右边缘对齐并左移13dp
    int x = loc[0] + this.locationView.getWidth() - this.popupWidth - DisplayUtils.dpToPx(this.context, 13.0F);
    //popup上边缘位于locationView底部上方10dp
    int y = loc[1] + this.locationView.getHeight() - DisplayUtils.dpToPx(this.context, 10.0F);

    // Gravity 0 places the popup's top-left at x, y in window coordinates on the content root.
    View rootContent = this.locationView.getRootView().findViewById(android.R.id.content);
    this.popup.showAtLocation(rootContent, 0, x, y);
  }
}
