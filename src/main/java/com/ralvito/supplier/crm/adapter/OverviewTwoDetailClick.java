/*
 * Click action for an OverviewTwoAdapter row root that starts VisitDetailsActivity for the
 * interview id of the holder's current item. invoke casts the clicked object to View and forwards
 * it to onClick. The id is read when tapped, so it follows the item the holder shows at that
 * moment. getItemData throws if the holder was never bound.
 */
package com.ralvito.supplier.crm.adapter;

import android.content.Context;
import android.view.View;

import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class OverviewTwoDetailClick extends Lambda implements Function1 {

    /**
     * Supplies the Context used to start the activity.
     */
    final View itemView;

    /**
     * Kept so the item is read at click time, not captured when the row was bound.
     */
    final OverviewTwoAdapter.OverviewTwoHolder holder;

    OverviewTwoDetailClick(View itemView, OverviewTwoAdapter.OverviewTwoHolder holder) {
        super(1);
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object clicked) {
        this.onClick((View) clicked);
        return Unit.INSTANCE;
    }

    public final void onClick(@NotNull View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        VisitDetailsActivity.Companion companion = VisitDetailsActivity.Companion;
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The clicked view is only null-checked; the id comes from the holder's bound item body.
        companion.start(context, holder.getItemData().getBody().getInterviewId());
    }

}
