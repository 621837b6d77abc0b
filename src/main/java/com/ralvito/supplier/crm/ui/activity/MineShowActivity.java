package com.ralvito.supplier.crm.ui.activity;

import a.f.b.g;
import a.f.b.k;
import a.f.b.l;
import a.j_2;
import a.r;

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
    private HashMap viewCache;

    /**
     * Each entry opens ShowDetailsActivity with its own type: storage centre first, dominator
     * second, goods third.
     */
    private void setupClickListeners() {
        ConstraintLayout storageCentre = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.storageCentre);
        k.a(storageCentre, "storageCentre");
        ViewExtKt.setOnClickAction((View) storageCentre, new StorageClickListener());
        ConstraintLayout dominator = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.dominator);
        k.a(dominator, "dominator");
        ViewExtKt.setOnClickAction((View) dominator, new DominatorClickListener());
        ConstraintLayout goods = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.goods);
        k.a(goods, "goods");
        ViewExtKt.setOnClickAction((View) goods, new GoodsClickListener());
    }

    private final class StorageClickListener extends l implements a.f.a.b_2 {
        StorageClickListener() {
            super(1);
        }

        @Override
        public Object a(Object p1) {
            onClick((View) p1);
            return r.a;
        }

        public final void onClick(View it) {
            k.b(it, "it");
            // Opens the details page with the first type.
            ShowDetailsActivity.companion.start((Context) MineShowActivity.this, ShowDetailsActivity.companion.getTypeFirst());
        }
    }

    private final class DominatorClickListener extends l implements a.f.a.b_2 {
        DominatorClickListener() {
            super(1);
        }

        @Override
        public Object a(Object p1) {
            onClick((View) p1);
            return r.a;
        }

        public final void onClick(View it) {
            k.b(it, "it");
            // Opens the details page with the second type.
            ShowDetailsActivity.companion.start((Context) MineShowActivity.this, ShowDetailsActivity.companion.getTypeSecond());
        }
    }

    private final class GoodsClickListener extends l implements a.f.a.b_2 {
        GoodsClickListener() {
            super(1);
        }

        @Override
        public Object a(Object p1) {
            onClick((View) p1);
            return r.a;
        }

        public final void onClick(View it) {
            k.b(it, "it");
            // Opens the details page with the third type.
            ShowDetailsActivity.companion.start((Context) MineShowActivity.this, ShowDetailsActivity.companion.getTypeThird());
        }
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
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
        k.a(string, "getString(R.string.mine_show)");
        setToolbarTitle(string);
        setContentView(R.layout.b1);
        // Must follow setContentView: before it, findViewById returns null and the k.a checks
        // throw.
        setupClickListeners();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }

        /**
         * Starts the page with no extras.
         */
        public final void start(Context ctx) {
            k.b(ctx, "ctx");
            ctx.startActivity(IntentUtils.createIntent(ctx, MineShowActivity.class, new j_2[0]));
        }
    }
}
