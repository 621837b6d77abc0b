package com.ralvito.supplier.crm.ui.view;

import a.r;

import android.app.Dialog;
import android.content.Context;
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
  private final List<String> operations;
  private a.f.a.b_2<? super String, r> callback;

  /**
   * The list reference is kept and read in onCreate, so changes made before the first show are
   * reflected.
   */
  public OperationDialog(Context context, List<String> operations, a.f.a.b_2<? super String, r> callback)
  {
    super(context);
    a.f.b.k.b(context, "context");
    a.f.b.k.b(operations, "operations");
    a.f.b.k.b(callback, "callback");
    this.operations = operations;
    this.callback = callback;
  }

  public final a.f.a.b_2<String, r> getCallback()
  {
    return (a.f.a.b_2<String, r>) this.callback;
  }

  private final void populateItems()
  {
    // An empty list gives -1, so no item matches and no bottom line is hidden.
    final int lastIndex = this.operations.size() - 1;
    a.f.a.b_2 itemClick = (a.f.a.b_2)(new a.f.a.b_2()
    {

      @Override
      public Object a(Object item)
      {
        bindItem((OperationItemView)item);

        return r.a;
      }

      public final void bindItem(final OperationItemView itemView)
      {
        //检测断言
        a.f.b.k.b(itemView, "itemView");
        ViewExtKt.setOnClickAction((View)itemView, (a.f.a.b_2)(new a.f.a.b_2()
        {
          @Override
          public Object a(Object clicked)
          {
            onItemClick((View)clicked);

            return r.a;
          }

          public final void onItemClick(View it)
          {
            a.f.b.k.b(it, "it");
            dismiss();//退出视窗
            // Dismisses first, then passes the item's operation string.
            callback.a(itemView.getOperation());
          }
        }));
      }
    });

    a.f.a.m lastItemBinder = (a.f.a.m)(new LastItemBinder(lastIndex));
    a.f.a.m operationBinder = (a.f.a.m)(new a.f.a.m() {
      @Override
      public Object a(Object index, Object item)
      {
        bindOperation(((Number)index).intValue(), (OperationItemView)item);
        return r.a;
      }

      public final void bindOperation(int i, OperationItemView itemView)
      {
        a.f.b.k.b(itemView, "itemView");
        itemView.setOperation((String)OperationDialog.this.operations.get(i));
      }
    });

    Iterable operationList = (Iterable)this.operations;

    //集合
    Collection itemViews = (Collection)(new ArrayList(a.a.h.a(operationList, 10)));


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
      // The index is taken before incrementing, so the first item is bound as 0.
      if (i < 0) {
        a.a.h.b();
      }

      OperationItemView it = (OperationItemView)item;
      //operationBinder 属性录入
      operationBinder.a(i, it);

      //itemClick 控件监测
      itemClick.a(it);
      lastItemBinder.a(i, it);

      ((LinearLayout)this.findViewById(ResourceIds.ViewIds.llOperations)).addView((View)it);
    }

    TextView cancelButton = (TextView)this.findViewById(ResourceIds.ViewIds.buttonCancel);
    //buttonCancel 取消
    {
      ViewExtKt.setOnClickAction(cancelButton, (a.f.a.b_2)(new a.f.a.b_2() {
        @Override
        public Object a(Object clicked)
        {
          onCancelClick((View)clicked);

          return r.a;
        }

        public final void onCancelClick(View it)
        {
          a.f.b.k.b(it, "it");

          a.f.a.b_2<String, r> back = OperationDialog.this.getCallback();
          //buttonCancel 取消

          TextView cancelText = (TextView)OperationDialog.this.findViewById(ResourceIds.ViewIds.buttonCancel);
          // Cancel also invokes the callback, passing the button's trimmed label, so callers must
          // tell it apart from a real operation.
          back.a(ViewExtKt.getTrimmedText(cancelText));

          OperationDialog.this.dismiss();
        }
      }));
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before populateItems, which looks up llOperations and buttonCancel.
    this.setContentView(this.getLayoutInflater().inflate(R.layout.c4, null), new ViewGroup.LayoutParams(-1, -1));
    Window win = this.getWindow();
    win.setBackgroundDrawable((Drawable)(new ColorDrawable(0)));
    win.setWindowAnimations(R.style.ed);

    a.f.b.k.a(win, "window");

    //窗体属性
    WindowManager.LayoutParams lp = win.getAttributes();
    // Anchored to the bottom edge and as tall as its content.
    lp.gravity = Gravity.BOTTOM;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    //宽度为屏幕宽度的96%
    lp.width = (int) ((double) DisplayUtils.getScreenWidth() * 0.96D);

    //更改属性引用显示
    this.onWindowAttributesChanged(lp);
    // Items are built on each onCreate from the current operations list.
    this.populateItems();
  }
}
