/*
 * Builds a text-input dialog on a plain Dialog. The constructor inflates the layout and sizes its
 * background view to 80% of screen width. It fills in the message and hint from resource ids and
 * wires the cancel and confirm buttons. It also limits the input field with EmojiInputFilter and a
 * 64-character length filter. Confirm is delegated to ConfirmClick, which checks the text, calls
 * the caller's callback and dismisses through getDialog. Cancel only dismisses. Callers construct
 * it, then call show.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.util.DisplayUtils;
import com.util.EmojiInputFilter;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

public final class InputDialog
{
  private final Dialog dialog;
  private TextView messageView;
  private EditText contentEdit;

  /**
   * Static accessor through which ConfirmClick and CancelClick reach the private dialog.
   */
  public static final Dialog getDialog(InputDialog inputDialog)
  {
    return inputDialog.dialog;
  }

  public InputDialog(Context ctx, int message, int hint, Function1<? super String, Unit> call)
  {
    Intrinsics.checkParameterIsNotNull(ctx, "ctx");
    Intrinsics.checkParameterIsNotNull(call, "call");
    dialog = new Dialog(ctx);
    // Inflated without a parent; bgView's width is then set to 80% of the screen width, e.g. a
    // 1080 px screen gives 864 px.
    final View view = LayoutInflater.from(ctx).inflate(R.layout.cr, null);
    //设置无标题
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    //设置内容
    dialog.setContentView(view);
    //窗体颜色为透明
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //窗体宽度
    ((ConstraintLayout)view.findViewById(ResourceIds.ViewIds.bgView)).getLayoutParams().width = (int)((float)DisplayUtils.getScreenWidth() * 0.8F);
    ((TextView)view.findViewById(ResourceIds.ViewIds.message)).setText(message);
    ((EditText)view.findViewById(ResourceIds.ViewIds.etContent)).setHint(hint);
    //设置控件内容
    messageView = (TextView)view.findViewById(ResourceIds.ViewIds.message);
    contentEdit = (EditText)view.findViewById(ResourceIds.ViewIds.etContent);
    //取消
    TextView cancelButton = (TextView)view.findViewById(ResourceIds.ViewIds.btnCancel);

    // Local class capturing InputDialog.this, so each instance dismisses its own dialog; cancel
    // never calls the callback.
    final class CancelClick extends Lambda implements Function1
    {
      CancelClick()
      {
        super(1);
      }

      @Override
      public Object invoke(Object clicked)
      {
        onCancelClick((View)clicked);
        return Unit.INSTANCE;
      }

      public final void onCancelClick(View it)
      {
        Intrinsics.checkParameterIsNotNull(it, "it");
        InputDialog.getDialog(InputDialog.this).dismiss();
      }
    }

    {
      ViewExtKt.setOnClickAction(cancelButton, (Function1)(new CancelClick()));
    }

    //确定
    TextView confirmButton = (TextView)view.findViewById(ResourceIds.ViewIds.btnConfirm);

    {
      // ConfirmClick gets the inflated view to read etContent and this instance to dismiss through
      // getDialog.
      ViewExtKt.setOnClickAction(confirmButton, (Function1)(new ConfirmClick(view, this, message, hint, ctx, call)));
    }

    //最大长度
    EditText contentInput = (EditText)view.findViewById(ResourceIds.ViewIds.etContent);
    //输入内容过滤器
    InputFilter[] filters = new InputFilter[]{(InputFilter)(new EmojiInputFilter()), (InputFilter)(new InputFilter.LengthFilter(64))};
    //setFilters赋值
    contentInput.setFilters(filters);
    //设置进入退出特效
    dialog.getWindow().setWindowAnimations(R.style.ee);
  }

  //展示窗口
  public final void show()
  {
    // Every call shows the same Dialog configured once in the constructor.
    dialog.show();
  }
}
