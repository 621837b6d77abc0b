/*
 * Binds TrailInterviewBean items into item_interview_two rows that show a title, creation time, a
 * picture and content text. bindContent attaches two handlers that both hold the holder.
 * OverviewTwoDetailClick on the root opens visit details, and OverviewTwoPreviewClick on the image
 * opens the picture in ImagePreviewDialog. Both read the item through getItemData at click time.
 * The picture URL from the item body is loaded into the image view with Glide.
 */
package com.ralvito.supplier.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.bumptech.glide.Glide;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.TrailInterviewBean;
import com.ralvito.supplier.crm.util.DateUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class OverviewTwoAdapter extends ItemViewBinder<TrailInterviewBean, OverviewTwoAdapter.OverviewTwoHolder> {

    public final class OverviewTwoHolder extends RecyclerView.ViewHolder {

        /**
         * Set by setItemData in onBindViewHolder. Reads throw UninitializedPropertyAccessException
         * while it is null.
         */
        public TrailInterviewBean itemData;

        public OverviewTwoHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Used by both click handlers to fetch the item bound when the tap happens.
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
            View itemView = OverviewTwoAdapter.OverviewTwoHolder.this.itemView;

            ConstraintLayout root = (ConstraintLayout) itemView.findViewById(ViewIds.root);
            Intrinsics.checkExpressionValueIsNotNull(root, "root");
            // Root tap opens details. The handler gets the holder, so a recycled row opens its
            // current item.
            ViewExtKt.setOnClickAction(root, (Function1) (new OverviewTwoDetailClick(itemView, this)));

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

            ImageView image = (ImageView) itemView.findViewById(ViewIds.image);
            Intrinsics.checkExpressionValueIsNotNull(image, "image");
            // The image has its own handler, which shows the picture full size instead of opening
            // details.
            ViewExtKt.setOnClickAction(image, (Function1) (new OverviewTwoPreviewClick(itemView, this)));

            TextView tvRecord;
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            String picture = data.getBody().getInterviewPicture();
            // Same view id as the image found above, looked up again for the Glide call.
            ImageView imageView = (ImageView) itemView.findViewById(ViewIds.image);

            // Glide.with(view) ties the request to the lifecycle of the screen holding the view.
            // Loading into the same ImageView replaces any earlier request, so a recycled row does
            // not show the previous item's picture once this load starts.
            Glide.with(imageView).load(picture).into(imageView);

            tvRecord = (TextView) itemView.findViewById(ViewIds.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(tvRecord, "tvContent");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            // Content comes from the body, while title and time come from the bean.
            tvRecord.setText(data.getBody().getContent());
        }

    }

    @Override
    protected void onBindViewHolder(@NotNull OverviewTwoHolder holder, @NotNull TrailInterviewBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The item must be stored before bindContent reads it.
        holder.setItemData(item);
        holder.bindContent();
    }

    @NotNull
    @Override
    protected OverviewTwoHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_interview_two, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…rview_two, parent, false)");
        return new OverviewTwoHolder(view);
    }

}
