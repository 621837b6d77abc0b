/*
 * Bottom-anchored dialog with two options, tvMale and tvFeMale. Tapping either one reads that
 * view's text through ViewExtKt.getTrimmedText, hands it to the callback given at construction,
 * and then dismisses the dialog. onCreate inflates layout c5 and makes the window a transparent,
 * full-width strip at the bottom of the screen. Only after that does it wire the clicks, because
 * the listeners look the views up in that inflated content.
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
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;

public final class GenderDialog extends Dialog {
    /**
     * Invoked on every tap with no null check, so it must be non-null by the time either option is
     * clicked.
     */
    private Function1<? super String, Unit> callback;

    public GenderDialog(Context context, Function1<? super String, Unit> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Must run after setContentView, because both findViewById calls search the inflated content
     * and would return null before it exists.
     */
    private final void bindGenderClicks() {
        TextView maleView = (TextView) this.findViewById(ViewIds.tvMale);

        // A Kotlin lambda of arity 1 (hence super(1)). The Object bridge casts its argument to
        // View and returns Unit.INSTANCE so ViewExtKt can call it as a Function1.
        final class MaleClickListener extends Lambda implements Function1 {
            MaleClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // 取得 text
                Function1<String, Unit> callback = GenderDialog.this.getCallback();
                TextView view = (TextView) GenderDialog.this.findViewById(ViewIds.tvMale);
                String text = ViewExtKt.getTrimmedText(view);
                // The callback runs before dismiss, so it still sees the dialog showing.
                callback.invoke(text);
                GenderDialog.this.dismiss();
            }
        }

        ViewExtKt.setOnClickAction((View) maleView,
                (Function1) (new MaleClickListener()));
        TextView femaleView = (TextView) this.findViewById(ViewIds.tvFeMale);

        final class FemaleClickListener extends Lambda implements Function1 {

            FemaleClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Function1<String, Unit> callback = GenderDialog.this.getCallback();
                TextView view = (TextView) GenderDialog.this.findViewById(ViewIds.tvFeMale);
                String text = ViewExtKt.getTrimmedText(view);
                callback.invoke(text);
                GenderDialog.this.dismiss();
            }
        }

        ViewExtKt.setOnClickAction((View) femaleView,
                (Function1) (new FemaleClickListener()));
    }


    public final Function1<String, Unit> getCallback() {
        return (Function1<String, Unit>) this.callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutInflater().inflate(R.layout.c5, (ViewGroup) null),
                new ViewGroup.LayoutParams(-1, -1));
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ed);
        // getAttributes returns the window's own params object, so the edits below change the
        // window directly. Height -2 is WRAP_CONTENT and width -1 is MATCH_PARENT.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = -2;
        attributes.width = -1;
        this.onWindowAttributesChanged(attributes);
        this.bindGenderClicks();
    }
}
