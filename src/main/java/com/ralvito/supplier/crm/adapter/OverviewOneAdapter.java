/*
 * Binds TrailInterviewBean items into item_interview_one rows. Each row shows the title, the
 * creation time, the executor, a visit time range and a list of visited contacts. onBindViewHolder
 * stores the item on the holder, then bindContent fills the views and attaches an
 * OverviewOneDetailClick to the root view. That handler reads the item back through getItemData
 * when clicked. Every read of itemData repeats a null check that throws Kotlin's
 * UninitializedPropertyAccessException, so binding before setItemData fails loudly.
 */
package com.ralvito.supplier.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.TrailInterviewBean;
import com.ralvito.supplier.crm.bean.TrailInterviewBody;
import com.ralvito.supplier.crm.util.DateUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class OverviewOneAdapter extends ItemViewBinder<TrailInterviewBean, OverviewOneAdapter.OverviewOneHolder> {

    public final class OverviewOneHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned in onBindViewHolder. Reads go through null checks that throw
         * UninitializedPropertyAccessException until it has been set.
         */
        public TrailInterviewBean itemData;

        public OverviewOneHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Used by OverviewOneDetailClick to fetch the item bound at the moment of the click.
         */
        public final TrailInterviewBean getItemData() {
            TrailInterviewBean data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            return data;
        }

        public final void setItemData(TrailInterviewBean trailInterviewBean) {
            Intrinsics.checkParameterIsNotNull(trailInterviewBean, "<set-?>");
            this.itemData = trailInterviewBean;
        }

        public final void bindContent() {
            View itemView = OverviewOneAdapter.OverviewOneHolder.this.itemView;
            TextView tvTitle = (TextView) itemView.findViewById(ViewIds.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            TrailInterviewBean data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            tvTitle.setText(data.getRecordTitle());
            TextView tvDate = (TextView) itemView.findViewById(ViewIds.tvDate);
            Intrinsics.checkExpressionValueIsNotNull(tvDate, "tvDate");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            // createTime is boxed to Long for formatDateTimeMinute.
            tvDate.setText(DateUtils.formatDateTimeMinute(Long.valueOf(data.getCreateTime())));

            ConstraintLayout rootView = (ConstraintLayout) itemView.findViewById(ViewIds.root);
            Intrinsics.checkExpressionValueIsNotNull(rootView, "root");
            // The handler is given the holder, not the item, so a recycled row opens whichever
            // item is bound when it is tapped.
            ViewExtKt.setOnClickAction(rootView, (Function1) (new OverviewOneDetailClick(itemView, this)));

            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            TrailInterviewBody body = data.getBody();
            TextView tvExecutor = (TextView) itemView.findViewById(ViewIds.tvExecutor);
            Intrinsics.checkExpressionValueIsNotNull(tvExecutor, "tvExecutor");
            tvExecutor.setText(body.getExecutor());

            // Day strings include year, month and day, so two times compare equal only on the same
            // calendar day, not merely the same day of the month.
            String startDate = DateUtils.formatDateWithPattern(body.getStartTime(), "yyyy年MM月dd日");
            String endDate = DateUtils.formatDateWithPattern(body.getEndTime(), "yyyy年MM月dd日");
            String startTime = DateUtils.formatDateWithPattern(body.getStartTime(), "HH:mm");
            String endTime = DateUtils.formatDateWithPattern(body.getEndTime(), "HH:mm");
            // Same-day visits show one date and a compact range, such as "<day> 09:00-11:30".
            // Visits spanning days show both dates with a spaced dash, such as "<day1> 09:00 -
            // <day2> 11:30".
            if (Intrinsics.areEqual((Object) startDate, (Object) endDate)) {
                TextView tvVisitDate = (TextView) itemView.findViewById(ViewIds.tvVisitDate);
                Intrinsics.checkExpressionValueIsNotNull(tvVisitDate, "tvVisitDate");
                tvVisitDate.setText(startDate + " " + startTime + "-" + endTime);
            } else {
                TextView tvVisitDate = (TextView) itemView.findViewById(ViewIds.tvVisitDate);
                Intrinsics.checkExpressionValueIsNotNull(tvVisitDate, "tvVisitDate");
                tvVisitDate.setText(startDate + " " + startTime + " - " + endDate + " " + endTime);

            }

            // Names are joined with "、" between them, so ["A", "B"] shows "A、B". An empty
            // list leaves the field blank.
            String visitPeople = "";
            // The first name is appended bare. Each later name is prefixed with the separator, so
            // no separator appears at either end.
            boolean firstContact = true;
            for (String contact : body.getContacts()) {
                visitPeople += firstContact ? contact : "、" + contact;
                firstContact = false;
            }

            TextView tvVisitPeople = (TextView) itemView.findViewById(ViewIds.tvVisitPeople);
            Intrinsics.checkExpressionValueIsNotNull(tvVisitPeople, "tvVisitPeople");
            // The text is always overwritten, even with an empty string, so a recycled row never
            // keeps an earlier item's names.
            tvVisitPeople.setText(visitPeople);
        }

    }


    @Override
    protected void onBindViewHolder(@NotNull OverviewOneHolder holder, @NotNull TrailInterviewBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The item is stored before bindContent, which reads it and would otherwise throw.
        holder.setItemData(item);
        holder.bindContent();
    }

    @NotNull
    @Override
    protected OverviewOneHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so RecyclerView attaches the inflated row itself.
        View view = inflater.inflate(R.layout.item_interview_one, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…rview_one, parent, false)");
        return new OverviewOneHolder(view);
    }

}
