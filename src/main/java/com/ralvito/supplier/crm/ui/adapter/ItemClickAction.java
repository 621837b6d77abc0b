/*
 * Builds the click action for one schedule row: when run, it hands the row's id, its scheduler
 * type and its adapter position to the click callback it was given.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.ScheduleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

final class ItemClickAction implements Function1<View, Unit> {
    final Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback;
    final ScheduleItem itemBean;
    final int position;

    // Schedules are opened by their scheduler id, everything else by the interview id
    @Override
    public Unit invoke(View it) {
        // The position is the adapter position, which counts the title row, so the first item
        // reports 1.
        this.clickCallback.invoke(this.itemBean.getSchedulerType() == 1 ? this.itemBean.getSchedulerId() : this.itemBean.getInterviewId(), this.itemBean.getSchedulerType(), this.position);
        return Unit.INSTANCE;
    }

    ItemClickAction(Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback, ScheduleItem itemBean, int position) {
        this.clickCallback = clickCallback;
        this.itemBean = itemBean;
        this.position = position;
    }
}
