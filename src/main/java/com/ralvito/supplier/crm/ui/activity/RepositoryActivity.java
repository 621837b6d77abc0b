/*
 * Shows a screen with a translucent status bar and a title bar set apart from it. A back image
 * closes the screen, and a communication entry opens the communication screen. onCreate sets the
 * layout, adjusts the status bar and title bar, and only then wires both click actions in
 * initViews.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.ui.view.DrawableTextView;

import java.util.HashMap;

public final class RepositoryActivity extends BaseProgressActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;


    /**
     * 初始化组件
     */
    private void initViews() {

        // The check throws if the layout lacks this view, so the layout set in onCreate must
        // contain every id looked up here.
        DrawableTextView drawableTextView = (DrawableTextView) findCachedView(ResourceIds.ViewIds.communication);
        Intrinsics.checkExpressionValueIsNotNull(drawableTextView, "communication");
        ViewExtKt.setOnClickAction((View) drawableTextView, (Function1) new Function1() {

            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View view) {
                Intrinsics.checkParameterIsNotNull(view, "it");
                // Starts the communication screen without finishing this one, so it stays below in
                // the back stack.
                CommunicationActivity.Companion.start((Context) RepositoryActivity.this);
            }
        });

        ImageView imageView = (ImageView) findCachedView(ResourceIds.ViewIds.back);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "back");
        ViewExtKt.setOnClickAction((View) imageView, (Function1) new Function1() {

            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View view) {
                Intrinsics.checkParameterIsNotNull(view, "it");
                // Finishing the activity is the whole back action; there is no confirmation step.
                RepositoryActivity.this.finish();
            }
        });
    }

    /**
     * A view that is found is kept by id; a missing one is looked up again on the next call.
     */
    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because the title bar lookup below needs the inflated layout.
        setContentView((int) R.layout.ax);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Activity activity = this;
        // second argument is passed as its default value
        statusBarUtils.setTranslucentStatusBar(activity, false);
        StatusBarUtils statusBarUtils2 = StatusBarUtils.INSTANCE;
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ResourceIds.ViewIds.titleBar);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "titleBar");
        // This runs after the layout is set and the status bar is made translucent, because it
        // needs the title bar view.
        statusBarUtils2.setMarginForStatusBar(activity, (View) relativeLayout);
        initViews();
    }

    public static final class Companion {
        private Companion(){}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
