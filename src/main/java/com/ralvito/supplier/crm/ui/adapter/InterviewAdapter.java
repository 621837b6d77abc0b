/*
 * Shows paged interview records in a RecyclerView in the same way as the clue adapter.
 * PagingAdapter receives DIFF_CALLBACK and the retry callback, createHolder inflates each row, and
 * bindItem fills an InterviewViewHolder and attaches an InterviewClickListener. Each row shows the
 * supplier, the contact, a position value, a time and a visit status. The status number drives
 * both the status view's background level and its label. The click callback is the one piece of
 * state the rows read back from the adapter.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.VisitList.InterviewsBean;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class InterviewAdapter extends PagingAdapter<InterviewsBean, RecyclerView.ViewHolder> {
    public static final InterviewCompanion companion = new InterviewCompanion(null);
    /**
     * Rows are matched by interview id with ==, and a matched row is rebound only when the
     * null-safe equals of the old and new beans is false.
     */
    private static final DiffUtil.ItemCallback<InterviewsBean> DIFF_CALLBACK = new DiffUtil.ItemCallback<InterviewsBean>() {
        @Override
        public boolean areItemsTheSame(InterviewsBean oldItem, InterviewsBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return oldItem.getInterviewId() == newItem.getInterviewId();
        }

        @Override
        public boolean areContentsTheSame(InterviewsBean oldItem, InterviewsBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }
    };
    /**
     * May be null. InterviewClickListener reads it when a row is clicked.
     */
    private Function1<? super InterviewsBean, Unit> itemClickCallback;

    public static final class InterviewViewHolder extends RecyclerView.ViewHolder {
        public InterviewViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * The view looked up as tvAddress is given getPosition(). tvVisitStatus gets both a
         * background level and a text label, and both are chosen from getStatus().
         */
        public final void bind(InterviewsBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierName);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvSupplierName");
            textView.setText(data.getSupplierName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvContact);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvContact");
            textView.setText(data.getName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvAddress);
            String str = "tvAddress";
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, str);
            textView.setText(data.getPosition());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvTime);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvTime");
            textView.setText(data.getTimeFormat());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvVisitStatus);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvVisitStatus");
            Drawable background = textView.getBackground();
            Intrinsics.checkExpressionValueIsNotNull((Object) background, "tvVisitStatus.background");
            // The level is the raw status number, so the levels that the background drawable tells
            // apart must line up with the status values. Setting it on every bind stops a recycled
            // row from keeping the previous row's level.
            background.setLevel(data.getStatus());
            // Status 1 shows R.string.ff, 2 shows R.string.bp, and any other value, including 0 or
            // a negative number, shows R.string.bh. For example, status 3 shows bh while the
            // background level is still 3. Each case returns, which ends bind.
            switch (data.getStatus()) {
                case 1:
                    textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvVisitStatus);
                    textView.setText(R.string.ff);
                    return;
                case 2:
                    textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvVisitStatus);
                    textView.setText(R.string.bp);
                    return;
                default:
                    textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvVisitStatus);
                    textView.setText(R.string.bh);
                    return;
            }
        }
    }

    public static final class InterviewCompanion {
        private InterviewCompanion() {
        }

        // The marker argument only selects this constructor.
        public InterviewCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * itemClickCallback may be null, and clicks then do nothing; only retryCallback is passed to
     * Intrinsics.checkParameterIsNotNull.
     */
    public InterviewAdapter(Function1<? super InterviewsBean, Unit> itemClickCallback, Function0<Unit> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        // Checked only after super() has already received retryCallback, because the superclass
        // call has to come first.
        Intrinsics.checkParameterIsNotNull(retryCallback, "retryCallback");
        this.itemClickCallback = itemClickCallback;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        bindItem((InterviewViewHolder) holder, p);
    }

    /**
     * A null item leaves the holder as it was, with its old text and click listener. Otherwise a
     * fresh listener captures the bean that is now shown.
     */
    public void bindItem(InterviewViewHolder holder, int p) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        InterviewsBean data = (InterviewsBean) getItem(p);
        if (data != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) data, "data");
            holder.bind(data);
            holder.itemView.setOnClickListener(new InterviewClickListener(data, this, holder));
        }
    }

    // Layout of an item.
    @Override
    public int getLayoutId() {
        return R.layout.dc;
    }

    public InterviewViewHolder createHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false, so RecyclerView adds the view while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        return new InterviewViewHolder(view);
    }

    /**
     * The unchecked cast works because the stored callback accepts InterviewsBean or any
     * supertype.
     */
    public final Function1<InterviewsBean, Unit> getItemClickCallback() {
        return (Function1<InterviewsBean, Unit>) this.itemClickCallback;
    }
}
