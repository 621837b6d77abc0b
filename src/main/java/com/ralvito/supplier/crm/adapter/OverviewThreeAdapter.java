/*
 * Binds TrailInterviewBean items into item_interview_three rows that show only text: the record
 * title, the creation time formatted to the minute, and the body content. onBindViewHolder stores
 * the item on the holder and then calls bindContent. No click handlers are attached, so these rows
 * do nothing when tapped.
 */
package com.ralvito.supplier.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.TrailInterviewBean;
import com.ralvito.supplier.crm.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class OverviewThreeAdapter extends ItemViewBinder<TrailInterviewBean, OverviewThreeAdapter.OverviewThreeHolder> {

    public final class OverviewThreeHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned by setItemData. Each read in bindContent checks it for null and throws
         * UninitializedPropertyAccessException if it was never set.
         */
        public TrailInterviewBean itemData;

        public OverviewThreeHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final void setItemData(TrailInterviewBean trailInterviewBean) {
            Intrinsics.checkParameterIsNotNull(trailInterviewBean, "<set-?>");
            this.itemData = trailInterviewBean;
        }

        /**
         * Rewrites all three text views on every bind, so a recycled holder shows only the new
         * item's values.
         */
        public final void bindContent() {
            View itemView = OverviewThreeAdapter.OverviewThreeHolder.this.itemView;
            TextView tvTitle = (TextView) itemView.findViewById(ViewIds.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            TrailInterviewBean data = this.itemData;
            if (data == null) {
                // This check and the two below re-read the field each time, so all three views
                // come from the same item set just before.
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            tvTitle.setText(data.getRecordTitle());

            TextView tvDate = (TextView) itemView.findViewById(ViewIds.tvDate);
            Intrinsics.checkExpressionValueIsNotNull(tvDate, "tvDate");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            // createTime is boxed to Long for formatDateTimeMinute, the same formatter the other
            // overview rows use for their date line.
            tvDate.setText(DateUtils.formatDateTimeMinute(Long.valueOf(data.getCreateTime())));

            TextView tvContent = (TextView) itemView.findViewById(ViewIds.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(tvContent, "tvContent");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            // Content is read from the body object, unlike the title and time, which sit on the
            // bean itself.
            tvContent.setText(data.getBody().getContent());
        }

    }


    @Override
    protected void onBindViewHolder(@NotNull OverviewThreeHolder holder, @NotNull TrailInterviewBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The item must be stored before bindContent reads it.
        holder.setItemData(item);
        holder.bindContent();
    }

    @NotNull
    @Override
    protected OverviewThreeHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_interview_three, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…iew_three, parent, false)");
        return new OverviewThreeHolder(view);
    }

}
