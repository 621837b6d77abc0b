/*
 * Bottom dialog listing string-resource operations chosen by a type code. The constructor fills
 * operations from the code. onCreate inflates layout c4, sizes the window to 96% of screen width
 * at the bottom, and then builds one OperationItemView row per operation in llOperations. A tap on
 * a row dismisses the dialog and passes the resolved text of that operation to the callback. The
 * cancel button instead passes its own text and then dismisses.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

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
import com.ralvito.supplier.crm.ResourceIds.ViewIds;

import java.util.ArrayList;

public final class OperationDialog2 extends Dialog {
    /**
     * Receives either an operation's text or the cancel button's text, so callers must tell the
     * two apart by value.
     */
    private Function1<? super String, Unit> callback;
    /**
     * String resource ids in display order; it is filled once in the constructor and read by
     * populateOperations and by the row listeners.
     */
    private final ArrayList<Integer> operations;

    public OperationDialog2(Context context, String type, Function1<? super String, Unit> callback) {
        super(context);
        this.callback = callback;
        this.operations = new ArrayList();
        // Each code maps to a fixed list; codes "3" and "4" give the same list, and "7" gives a
        // single row. Any other code, including "8", throws IllegalStateException with "operation
        // type error", and a null type throws NullPointerException from the switch on a String.
        switch (type) {
            case "1":
                this.operations.add(Integer.valueOf(R.string.e3));
                this.operations.add(Integer.valueOf(R.string.e4));
                // Each case returns straight out of the constructor, so no case falls through to
                // the next.
                return;
            case "2":
                this.operations.add(Integer.valueOf(R.string.e3));
                this.operations.add(Integer.valueOf(R.string.e2));
                this.operations.add(Integer.valueOf(R.string.e1));
                return;
            case "3":
                this.operations.add(Integer.valueOf(R.string.dy));
                this.operations.add(Integer.valueOf(R.string.dx));
                this.operations.add(Integer.valueOf(R.string.dz));
                return;
            case "4":
                this.operations.add(Integer.valueOf(R.string.dy));
                this.operations.add(Integer.valueOf(R.string.dx));
                this.operations.add(Integer.valueOf(R.string.dz));
                return;
            case "5":
                this.operations.add(Integer.valueOf(R.string.e3));
                this.operations.add(Integer.valueOf(R.string.e1));
                return;
            case "6":
                this.operations.add(Integer.valueOf(R.string.dy));
                this.operations.add(Integer.valueOf(R.string.dz));
                return;
            case "7":
                this.operations.add(Integer.valueOf(R.string.e1));
                return;
            case "9":
                this.operations.add(Integer.valueOf(R.string.dy));
                this.operations.add(Integer.valueOf(R.string.dx));
                return;
            default:
                throw new IllegalStateException("操作类型错误");
        }
    }

    /**
     * Static accessor through which the row listeners, which are local classes, read the private
     * list.
     */
    public static final ArrayList access$getOperations$p(OperationDialog2 param) {
        return param.operations;
    }

    /**
     * Must run after setContentView, since llOperations and buttonCancel are looked up in the
     * inflated layout.
     */
    private final void populateOperations() {

        for (int i = 0; i < operations.size(); i++) {
            OperationItemView operationItem = new OperationItemView(getContext());
            // A per-iteration final copy of i, so each listener resolves its own row and not the
            // loop's last index.
            final int position = i;

            final class ItemClickListener extends Lambda implements Function1 {
                ItemClickListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    // dismiss dialog
                    OperationDialog2.this.dismiss();
                    // call back
                    Function1<String, Unit> callback = OperationDialog2.this.getCallback();
                    Context context = OperationDialog2.this.getContext();
                    Object operation = OperationDialog2.access$getOperations$p(OperationDialog2.this).get(position);
                    // Converts the boxed resource id to text via the dialog's context; for type
                    // "7", position 0 resolves R.string.e1.
                    String text = context.getString(((Number)
                            operation).intValue());
                    callback.invoke(text);
                }
            }

            ViewExtKt.setOnClickAction((View) operationItem, (Function1) (new ItemClickListener()));
            // Hides the divider on the last row only; for example, with 3 operations, i == 2 gets
            // no bottom line.
            if (i == operations.size() - 1) {
                operationItem.setBottomLineShow(false);
            }
            Object operation = operations.get(i);
            operationItem.setOperation(((Number) operation).intValue());
            ((LinearLayout) this.findViewById(ViewIds.llOperations)).addView((View) operationItem);
        }
        TextView cancelButton = (TextView) this.findViewById(ViewIds.buttonCancel);

        final class CancelClickListener extends Lambda implements Function1 {

            CancelClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Function1<String, Unit> callback = OperationDialog2.this.getCallback();
                TextView button = (TextView) OperationDialog2.this.findViewById(ViewIds.buttonCancel);
                // Passes the cancel button's visible text, read through ViewExtKt.getTrimmedText,
                // to the same callback used by the operation rows.
                callback.invoke(ViewExtKt.getTrimmedText(button));
                OperationDialog2.this.dismiss();
            }
        }

        ViewExtKt.setOnClickAction((View) cancelButton, (Function1) (new CancelClickListener()));
    }


    public final Function1<String, Unit> getCallback() {
        return (Function1<String, Unit>) this.callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 (MATCH_PARENT) for both dimensions of the content; the window's own width below sets
        // the real width.
        this.setContentView(this.getLayoutInflater().inflate(R.layout.c4, (ViewGroup) null), new ViewGroup.LayoutParams(-1, -1));
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ed);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = -2;
        // For example, a 1080-pixel screen gives 1036.8, which the cast truncates to 1036. Height
        // -2 is WRAP_CONTENT.
        attributes.width = (int) ((double) DisplayUtils.getScreenWidth() * 0.96D);
        this.onWindowAttributesChanged(attributes);
        this.populateOperations();
    }
}
