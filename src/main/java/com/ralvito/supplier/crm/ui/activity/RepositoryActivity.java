package com.ralvito.supplier.crm.ui.activity;

import a.f.a.b_2;
import a.f.b.g;
import a.f.b.k;
import a.r;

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

        DrawableTextView drawableTextView = (DrawableTextView) findCachedView(ResourceIds.ViewIds.communication);
        k.a(drawableTextView, "communication");
        ViewExtKt.setOnClickAction((View) drawableTextView, (b_2) new b_2() {

            @Override
            public Object a(Object o) {
                a((View) o);
                return r.a;
            }

            public final void a(View view) {
                k.b(view, "it");
                CommunicationActivity.Companion.start((Context) RepositoryActivity.this);
            }
        });

        ImageView imageView = (ImageView) findCachedView(ResourceIds.ViewIds.back);
        k.a(imageView, "back");
        ViewExtKt.setOnClickAction((View) imageView, (b_2) new b_2() {

            @Override
            public Object a(Object o) {
                a((View) o);
                return r.a;
            }

            public final void a(View view) {
                k.b(view, "it");
                RepositoryActivity.this.finish();
            }
        });
    }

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
        setContentView((int) R.layout.ax);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Activity activity = this;
        // second argument is left to its default value (mask 2)
        StatusBarUtils.setTranslucentStatusBar$default(statusBarUtils, activity, false, 2, null);
        StatusBarUtils statusBarUtils2 = StatusBarUtils.INSTANCE;
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ResourceIds.ViewIds.titleBar);
        k.a(relativeLayout, "titleBar");
        statusBarUtils2.setMarginForStatusBar(activity, (View) relativeLayout);
        initViews();
    }

    public static final class Companion {
        private Companion(){}

        public Companion(g marker) {
            this();
        }
    }
}
