/*
 * A base activity that gives its subclasses a shared toolbar. onCreate makes the status bar
 * translucent, inflates a base layout holding the toolbar and a root container, pads the toolbar
 * for the status bar and makes the toolbar's left item finish the activity. The overridden
 * setContentView then inflates a subclass's layout into that container instead of replacing
 * everything. So the toolbar setters work both before and after a subclass sets its layout. Each
 * setter finds the toolbar through findCachedView and passes one call to it.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.util.StatusBarUtils;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.ui.view.ToolbarView;

import java.util.HashMap;

/**
 * description: 标题父类
 *
 */

public class ToolbarBaseActivity extends BaseProgressActivity {

    private HashMap viewCache5;

    /**
     * Sets the centre title from text; setToolbarTitleRes does the same from a string resource id.
     */
    public final void setToolbarTitle(String setText) {
        Intrinsics.checkParameterIsNotNull(setText, "text");
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setTextByCenter(setText);
    }

    public final void setToolbarTitleRes(int text) {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setTextByCenter(text);
    }

    public final void setLeftTextRes(int text) {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setTextByLeft(text);
    }

    /**
     * Replaces the default left action set in onCreate, which calls finish.
     */
    public final void setLeftClickListener(View.OnClickListener l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setOnClickListenerByLeftTextView(l);
    }

    public final void setRightTextRes(int res) {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setTextByRight(res);
    }

    public final void setRightTextClickListener(View.OnClickListener l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setOnClickListenerByRightTextView(l);
    }

    public final void setRightImageRes(int i) {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setImageByRight(i);
    }

    public final void setRightImageClickListener(View.OnClickListener l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).setOnClickListenerByRightImageView(l);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Activity mActivity = this;
        // This runs before super.onCreate and before any layout is set, so subclasses get it
        // without calling it themselves.
        statusBarUtils.setTranslucentStatusBar(mActivity, false);

        super.onCreate(savedInstanceState);
        // Calls the base setContentView directly, because this class's override inflates into
        // toolbarBaseRootView, which does not exist until this layout is set.
        super.setContentView((int) R.layout.b5);

        StatusBarUtils statusBarUtils2 = StatusBarUtils.INSTANCE;
        ToolbarView toolbarView = (ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbarView, "flToolbar");
        // Needs the toolbar from the layout just set, so it must come after the base
        // setContentView.
        statusBarUtils2.setPaddingForStatusBar(mActivity, (View) toolbarView);

        setLeftClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Inflates the given layout into the root view below the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // With attachToRoot true, the inflated layout is added as a child of the container;
        // calling this twice adds both layouts rather than swapping them.
        ConstraintLayout cl = (ConstraintLayout) findCachedView(ResourceIds.ViewIds.toolbarBaseRootView);
        getLayoutInflater()
                .inflate(layoutResID, cl, true);
    }

    public final void hideRightTextView() {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).hideRightTextView();
    }

    public final void showRightTextView() {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).showRightTextView();
    }

    public final void hideRightImageView() {
        ((ToolbarView) findCachedView(ResourceIds.ViewIds.flToolbar)).hideRightImageView();
    }

    /**
     * The subclasses shown here override this with their own map, so for them the toolbar lookups
     * above also use the subclass cache. A null lookup is stored, but it reads back as a miss and
     * is searched again.
     */
    @Override
    public View findCachedView(int i) {
        if (viewCache5 == null) {
            viewCache5 = new HashMap();
        }
        View view = (View) viewCache5.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache5.put(i, view);
        }
        return view;
    }

}
