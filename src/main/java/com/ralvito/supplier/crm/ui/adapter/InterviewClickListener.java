/*
 * Holds the interview bean bound to one row along with its adapter, and on click passes that bean
 * to the adapter's item click callback, if one is set.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;

import com.ralvito.supplier.crm.bean.VisitList.InterviewsBean;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

// Forwards a click on an interview row to the adapter's callback.
final class InterviewClickListener implements View.OnClickListener {
    final InterviewAdapter adapter;
    final InterviewsBean bean;
    final InterviewAdapter.InterviewViewHolder holder;

    InterviewClickListener(InterviewsBean bean, InterviewAdapter adapter, InterviewAdapter.InterviewViewHolder holder) {
        this.bean = bean;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Fetched from the adapter at click time. A null callback makes the click do nothing, and
        // the bean passed is the one captured when the row was bound.
        Function1<InterviewsBean, Unit> itemClickCallback = this.adapter.getItemClickCallback();
        if (itemClickCallback != null) {
            InterviewsBean interviewsBean = this.bean;
            Intrinsics.checkExpressionValueIsNotNull((Object) interviewsBean, "data");
            itemClickCallback.invoke(interviewsBean);
        }
    }
}
