/*
 * Shows a bottom-anchored dialog that lists operation strings as rows and reports the chosen one
 * through the callback. onCreate inflates the layout and makes the window transparent,
 * bottom-aligned, wrap-content tall and 96% of screen width. It then calls populateItems, which
 * must run after setContentView because it looks up llOperations and buttonCancel. populateItems
 * creates one OperationItemView per operation. For each row it then sets its text, attaches a
 * dismiss-and-report click handler and lets LastItemBinder hide the last row's bottom line. The
 * cancel button also calls the callback, with its own label text, before dismissing.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.DisplayUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OperationDialog
        extends Dialog
{
  /**
   * Read by position, so index i of this list becomes row i.
   */
  private final List<String> operations;
  private Function1<? super String, Unit> callback;

  public OperationDialog(Context context, List<String> operations, Function1<? super String, Unit> callback)
  {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(operations, "operations");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    this.operations = operations;
    this.callback = callback;
  }

  public final Function1<String, Unit> getCallback()
  {
    return (Function1<String, Unit>) this.callback;
  }

  private final void populateItems()
  {
    // Fixed before any row is built; an empty list gives -1, so no rows are added and no bottom
    // line is hidden.
    final int lastIndex = this.operations.size() - 1;
    Function1 itemClick = (Function1)(new Function1()
    {

      @Override
      public Object invoke(Object item)
      {
        bindItem((OperationItemView)item);

        return Unit.INSTANCE;
      }

      // itemView is captured per row, so each listener reports its own row's operation, read
      // through getOperation at click time.
      public final void bindItem(final OperationItemView itemView)
      {
        //检测断言
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        ViewExtKt.setOnClickAction((View)itemView, (Function1)(new Function1()
        {
          @Override
          public Object invoke(Object clicked)
          {
            onItemClick((View)clicked);

            return Unit.INSTANCE;
          }

          public final void onItemClick(View it)
          {
            Intrinsics.checkParameterIsNotNull(it, "it");
            dismiss();//退出视窗
            // The dialog is dismissed before the callback runs, matching the cancel path's order.
            callback.invoke(itemView.getOperation());
          }
        }));
      }
    });

    Function2 lastItemBinder = (Function2)(new LastItemBinder(lastIndex));
    Function2 operationBinder = (Function2)(new Function2() {
      @Override
      public Object invoke(Object index, Object item)
      {
        bindOperation(((Number)index).intValue(), (OperationItemView)item);
        return Unit.INSTANCE;
      }

      public final void bindOperation(int i, OperationItemView itemView)
      {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Index i lines up with the operation because the item views were created from the same
        // list in the same order.
        itemView.setOperation((String)OperationDialog.this.operations.get(i));
      }
    });

    // The view list is presized to the operations count; collectionSizeOrDefault falls back to 10
    // only for a non-collection iterable.
    Iterable operationList = (Iterable)this.operations;

    //集合
    Collection itemViews = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(operationList, 10)));


    Iterator operationIterator = operationList.iterator();

    //录入创建
    while(operationIterator.hasNext())
    {
      Object item = operationIterator.next();
      String operation = (String)item;
      OperationItemView itemView = new OperationItemView(this.getContext());
      itemViews.add(itemView);
    }

    Iterable itemViewList = (Iterable)((List)itemViews);
    int index = 0;
    Iterator itemIterator = itemViewList.iterator();

    while(itemIterator.hasNext()) {
      Object item = itemIterator.next();
      int i = index++;
      // The index wraps negative only after int overflow; throwIndexOverflow then throws instead
      // of passing a negative index to the binders.
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
      }

      OperationItemView it = (OperationItemView)item;
      //operationBinder 属性录入
      operationBinder.invoke(i, it);

      //itemClick 控件监测
      itemClick.invoke(it);
      // Runs after the text binder, so only the final row, at index size - 1, loses its bottom
      // line.
      lastItemBinder.invoke(i, it);

      ((LinearLayout)this.findViewById(ResourceIds.ViewIds.llOperations)).addView((View)it);
    }

    TextView cancelButton = (TextView)this.findViewById(ResourceIds.ViewIds.buttonCancel);
    //buttonCancel 取消
    {
      ViewExtKt.setOnClickAction(cancelButton, (Function1)(new Function1() {
        @Override
        public Object invoke(Object clicked)
        {
          onCancelClick((View)clicked);

          return Unit.INSTANCE;
        }

        public final void onCancelClick(View it)
        {
          Intrinsics.checkParameterIsNotNull(it, "it");

          Function1<String, Unit> back = OperationDialog.this.getCallback();
          //buttonCancel 取消

          TextView cancelText = (TextView)OperationDialog.this.findViewById(ResourceIds.ViewIds.buttonCancel);
          // Cancel goes through the same callback as a selection, with the cancel button's trimmed
          // label text as the value.
          back.invoke(ViewExtKt.getTrimmedText(cancelText));

          OperationDialog.this.dismiss();
        }
      }));
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The -1, -1 layout params are MATCH_PARENT in both directions.
    this.setContentView(this.getLayoutInflater().inflate(R.layout.c4, null), new ViewGroup.LayoutParams(-1, -1));
    Window win = this.getWindow();
    win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    win.setWindowAnimations(R.style.ed);

    Intrinsics.checkExpressionValueIsNotNull(win, "window");

    //窗体属性
    WindowManager.LayoutParams lp = win.getAttributes();
    // Width is set next to 96% of the screen width, truncated; a 1080 px screen gives 1036 px.
    lp.gravity = Gravity.BOTTOM;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    //宽度为屏幕宽度的96%
    lp.width = (int) ((double) DisplayUtils.getScreenWidth() * 0.96D);

    //更改属性引用显示
    this.onWindowAttributesChanged(lp);
    // Runs last, since it needs the views of the layout set above.
    this.populateItems();
  }
}
