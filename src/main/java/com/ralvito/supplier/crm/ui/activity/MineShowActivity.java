/*
 * Shows a menu of three display categories, and each row opens ShowDetailsActivity with its own
 * type value taken from that class's Companion. onCreate sets the toolbar title, inflates the
 * layout and then attaches click handlers to views found through findCachedView. Each handler is a
 * one-argument function object passed to setOnClickAction; its invoke casts the argument to View
 * and returns Unit.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.util.IntentUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

/**
 * 我的陈列
 */
public final class MineShowActivity extends ToolbarBaseActivity {
    public static final MineShowActivity.Companion Companion = new MineShowActivity.Companion(null);
    /**
     * Id-to-view map behind findCachedView, created on first use and kept as long as the activity.
     */
    private HashMap viewCache;

    private void setupClickListeners() {
        ConstraintLayout storageCentre = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.storageCentre);
        Intrinsics.checkExpressionValueIsNotNull(storageCentre, "storageCentre");
        // The rows map to types as follows: storageCentre to the default type, dominator to the
        // second and goods to the third.
        ViewExtKt.setOnClickAction((View) storageCentre, new StorageClickListener());
        ConstraintLayout dominator = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.dominator);
        Intrinsics.checkExpressionValueIsNotNull(dominator, "dominator");
        ViewExtKt.setOnClickAction((View) dominator, new DominatorClickListener());
        ConstraintLayout goods = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.goods);
        Intrinsics.checkExpressionValueIsNotNull(goods, "goods");
        ViewExtKt.setOnClickAction((View) goods, new GoodsClickListener());
    }

    private final class StorageClickListener extends Lambda implements Function1 {
        StorageClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            // setOnClickAction calls invoke, which forwards the clicked view to onClick and
            // returns Unit because Function1 must return a value.
            onClick((View) p1);
            return Unit.INSTANCE;
        }

        public final void onClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Started from this activity's context, so by default the details screen opens on top
            // of this one in the same task.
            ShowDetailsActivity.Companion.start((Context) MineShowActivity.this, ShowDetailsActivity.Companion.getDefaultType());
        }
    }

    private final class DominatorClickListener extends Lambda implements Function1 {
        DominatorClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onClick((View) p1);
            return Unit.INSTANCE;
        }

        public final void onClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            ShowDetailsActivity.Companion.start((Context) MineShowActivity.this, ShowDetailsActivity.Companion.getTypeSecond());
        }
    }

    private final class GoodsClickListener extends Lambda implements Function1 {
        GoodsClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onClick((View) p1);
            return Unit.INSTANCE;
        }

        public final void onClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            ShowDetailsActivity.Companion.start((Context) MineShowActivity.this, ShowDetailsActivity.Companion.getTypeThird());
        }
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A stored null counts as a miss and is looked up again, so a lookup made before
        // setContentView is not stuck at null.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getString(R.string.dj);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.mine_show)");
        // The title is set before setContentView; only the click wiring below needs the inflated
        // layout.
        setToolbarTitle(string);
        setContentView(R.layout.b1);
        // Must follow setContentView: before it, findViewById returns null and the null checks
        // throw.
        setupClickListeners();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context ctx) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            // Opens the screen without extras; this screen reads no input from its intent.
            ctx.startActivity(IntentUtils.createIntent(ctx, MineShowActivity.class, new Pair[0]));
        }
    }
}
