/*
 * Image-tap action for an OverviewTwoAdapter row that opens ImagePreviewDialog with the interview
 * picture of the holder's current item. invoke casts the clicked object to View and forwards it to
 * onClick. A new dialog is built for each tap, using the row view's Context. The picture is read
 * when tapped, so a recycled row previews the item it currently shows.
 */
package com.ralvito.supplier.crm.adapter;

import android.content.Context;
import android.view.View;

import com.ralvito.supplier.crm.ui.view.ImagePreviewDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class OverviewTwoPreviewClick extends Lambda implements Function1 {

    /**
     * Supplies the Context the dialog is built with.
     */
    final View itemView;

    /**
     * Kept so the picture is read at click time from whatever item is bound.
     */
    final OverviewTwoAdapter.OverviewTwoHolder holder;

    OverviewTwoPreviewClick(View itemView, OverviewTwoAdapter.OverviewTwoHolder holder) {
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
        View view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "this");
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        ImagePreviewDialog dialog = new ImagePreviewDialog(context);
        // Shows the same picture string the adapter passed to Glide for this row.
        dialog.show(holder.getItemData().getBody().getInterviewPicture());
    }

}
