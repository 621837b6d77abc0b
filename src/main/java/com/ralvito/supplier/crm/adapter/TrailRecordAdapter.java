/*
 * Binds TrailRecordBean items into trail_record_item rows drawn as a vertical timeline. Each row
 * shows the title, the creation time as "yyyy-MM-dd HH:mm", and the content. The adapter position
 * then decides the connector state: the first row enables the circle and hides the top line, and
 * the last row disables the circle and hides the bottom line. Middle rows disable the circle and
 * show both lines. Each branch sets every connector view, so recycled holders do not keep a
 * previous row's state.
 */
package com.ralvito.supplier.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.TrailRecordBean;
import com.ralvito.supplier.crm.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

public final class TrailRecordAdapter extends ItemViewBinder<TrailRecordBean, TrailRecordAdapter.TrailRecordHolder> {

    @Override
    protected void onBindViewHolder(@NotNull TrailRecordHolder holder, @NotNull TrailRecordBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The item must be stored before bindContent reads it.
        holder.setItemData(item);
        holder.bindContent();
    }

    @NotNull
    @Override
    protected TrailRecordHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.trail_record_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…cord_item, parent, false)");
        return new TrailRecordHolder(view);
    }

    public final class TrailRecordHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned by setItemData. Each read in bindContent throws
         * UninitializedPropertyAccessException while it is null.
         */
        public TrailRecordBean itemData;

        public TrailRecordHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final void setItemData(TrailRecordBean trailRecordBean) {
            Intrinsics.checkParameterIsNotNull(trailRecordBean, "<set-?>");
            this.itemData = trailRecordBean;
        }

        public final void bindContent() {
            View itemView = TrailRecordHolder.this.itemView;
            TextView textView = (TextView) itemView.findViewById(ViewIds.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
            TrailRecordBean data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            textView.setText(data.getRecordTitle());

            textView = (TextView) itemView.findViewById(ViewIds.tvDate);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvDate");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            // createTime is boxed and formatted with an explicit pattern, unlike the minute
            // formatter the interview rows use.
            textView.setText(DateUtils.formatDateWithPattern(Long.valueOf(data.getCreateTime()), "yyyy-MM-dd HH:mm"));

            textView = (TextView) itemView.findViewById(ViewIds.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
            data = this.itemData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemData");
            }

            textView.setText(data.getContent());
            View firstView;
            View secondView;
            // In a one-item list, position 0 is also the last, but case 0 wins. The circle is
            // enabled, the top line is gone, and the bottom line stays visible.
            switch (this.getAdapterPosition()) {
                case 0:
                    firstView = itemView.findViewById(ViewIds.viewCircle);
                    Intrinsics.checkExpressionValueIsNotNull(firstView, "viewCircle");
                    // Only the first row has its circle enabled, which can drive a different
                    // drawable state in the layout.
                    firstView.setEnabled(true);
                    secondView = itemView.findViewById(ViewIds.leftTopLine);
                    Intrinsics.checkExpressionValueIsNotNull(secondView, "leftTopLine");
                    ViewExtKt.setVisibleOrGone(secondView, false);
                    break;
                default:
                    MultiTypeAdapter adapter = TrailRecordAdapter.this.getAdapter();
                    Intrinsics.checkExpressionValueIsNotNull(adapter, "adapter");
                    // With 4 items, position 3 equals 4 - 1 and takes this branch. Positions 1 and
                    // 2 fall through to the middle-row settings.
                    if (this.getAdapterPosition() == adapter.getItemCount() - 1) {
                        View circle = itemView.findViewById(ViewIds.viewCircle);
                        Intrinsics.checkExpressionValueIsNotNull(circle, "viewCircle");
                        circle.setEnabled(false);
                        secondView = itemView.findViewById(ViewIds.leftTopLine);
                        Intrinsics.checkExpressionValueIsNotNull(secondView, "leftTopLine");
                        ViewExtKt.setVisibleOrGone(secondView, true);
                        firstView = itemView.findViewById(ViewIds.leftBottomLine);
                        Intrinsics.checkExpressionValueIsNotNull(firstView, "leftBottomLine");
                        ViewExtKt.setVisibleOrGone(firstView, false);
                        // Returns early so the shared code after the switch does not show the
                        // bottom line again for the last row.
                        return;
                    }

                    // Middle rows disable the circle and show the top line. The bottom line is
                    // handled after the switch.
                    secondView = itemView.findViewById(ViewIds.viewCircle);
                    Intrinsics.checkExpressionValueIsNotNull(secondView, "viewCircle");
                    secondView.setEnabled(false);
                    View topLine = itemView.findViewById(ViewIds.leftTopLine);
                    Intrinsics.checkExpressionValueIsNotNull(topLine, "leftTopLine");
                    ViewExtKt.setVisibleOrGone(topLine, true);
            }

            // Reached by the first and middle rows, never the last, so the line is shown wherever
            // a row follows.
            View bottomLine = itemView.findViewById(ViewIds.leftBottomLine);
            Intrinsics.checkExpressionValueIsNotNull(bottomLine, "leftBottomLine");
            ViewExtKt.setVisibleOrGone(bottomLine, true);
        }

    }
}
