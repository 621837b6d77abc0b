/*
 * Handles a long press on a schedule row by showing a confirmation dialog. When the choice matches
 * the confirm string, it passes the row's id, scheduler type and adapter position to the delete
 * callback.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.ScheduleItem;
import com.ralvito.supplier.crm.ui.view.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

final class ItemLongClickListener implements View.OnLongClickListener {
    final View view;
    final Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener;
    final ScheduleItem item;
    final int position;

    @Override
    public final boolean onLongClick(View clickedView) {
        Context context = this.view.getContext();
        // Asks for confirmation and reports the item only when the confirm button was chosen
        final ConfirmDialog dialog = new ConfirmDialog(context, 0, R.string.bt, R.string.b6, R.string.bs, false, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String clickBtn) {
                // The dialog's callback gets a string, which is compared with the same resource
                // passed to the dialog as its fifth argument; any other choice does nothing.
                if (clickBtn.equals(ItemLongClickListener.this.view.getContext().getString(R.string.bs))) {
                    // Same id rule as a plain click: type 1 sends the scheduler id, other types
                    // the interview id.
                    ItemLongClickListener.this.onDeleteClickListener.invoke(ItemLongClickListener.this.item.getSchedulerType() == 1 ? ItemLongClickListener.this.item.getSchedulerId() : ItemLongClickListener.this.item.getInterviewId(), ItemLongClickListener.this.item.getSchedulerType(), ItemLongClickListener.this.position);
                }
                return Unit.INSTANCE;
            }
        });
        dialog.show();
        // Returning true marks the long press as handled, so no normal click follows it.
        return true;
    }

    ItemLongClickListener(View view, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener, ScheduleItem item, int position) {
        this.view = view;
        this.onDeleteClickListener = onDeleteClickListener;
        this.item = item;
        this.position = position;
    }
}
