package com.ralvito.supplier.crm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g.c_2;

import com.bramerel.paging.d;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.VisitList.InterviewsBean;
import a.f.a.a_2;
import a.f.a.b_2;
import a.f.b.g;
import a.f.b.k;
import a.r;

public final class InterviewAdapter extends d {
    public static final InterviewCompanion companion = new InterviewCompanion(null);
    private static final c_2<InterviewsBean> DIFF_CALLBACK = new c_2<InterviewsBean>() {
        @Override
        public boolean a(InterviewsBean oldItem, InterviewsBean newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            // Rows with the same interview id count as the same item; the second check compares
            // whole items.
            return oldItem.getInterviewId() == newItem.getInterviewId();
        }

        @Override
        public boolean b(InterviewsBean oldItem, InterviewsBean newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            return k.a((Object) oldItem, (Object) newItem);
        }
    };
    private b_2<? super InterviewsBean, r> itemClickCallback;

    public static final class InterviewViewHolder extends RecyclerView.x {
        public InterviewViewHolder(View itemView) {
            super(itemView);
            k.b(itemView, "itemView");
        }

        public final void bind(InterviewsBean data) {
            k.b(data, "data");
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvSupplierName);
            k.a((Object) textView, "tvSupplierName");
            textView.setText(data.getSupplierName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvContact);
            k.a((Object) textView, "tvContact");
            textView.setText(data.getName());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvAddress);
            String str = "tvAddress";
            k.a((Object) textView, str);
            textView.setText(data.getPosition());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvTime);
            k.a((Object) textView, "tvTime");
            textView.setText(data.getTimeFormat());
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvVisitStatus);
            k.a((Object) textView, "tvVisitStatus");
            Drawable background = textView.getBackground();
            k.a((Object) background, "tvVisitStatus.background");
            // The background level is the raw status, so the drawable's levels must match the
            // status values used in the switch below.
            background.setLevel(data.getStatus());
            // Each branch returns, so nothing placed after the switch would run. Status 1 and 2
            // have their own text; any other value, including 0 or a negative one, gets the
            // default text.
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
        public InterviewCompanion(g marker) {
            this();
        }
    }

    /**
     * itemClickCallback may be null, and clicks then do nothing; only retryCallback is passed to
     * k.b.
     */
    public InterviewAdapter(b_2<? super InterviewsBean, r> itemClickCallback, a_2<r> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        k.b(retryCallback, "retryCallback");
        this.itemClickCallback = itemClickCallback;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.x a(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void a(RecyclerView.x holder, int p) {
        bindItem((InterviewViewHolder) holder, p);
    }

    public void bindItem(InterviewViewHolder holder, int p) {
        k.b(holder, "holder");
        InterviewsBean data = (InterviewsBean) a(p);
        // On a null item nothing is set, so a recycled holder keeps the text, status and listener
        // of its last bind.
        if (data != null) {
            k.a((Object) data, "data");
            holder.bind(data);
            // A new listener per bind captures this item, so a click reports the item bound last.
            holder.itemView.setOnClickListener(new InterviewClickListener(data, this, holder));
        }
    }

    // Layout of an item.
    @Override
    public int b() {
        return R.layout.dc;
    }

    public InterviewViewHolder createHolder(ViewGroup parent) {
        k.b(parent, "parent");
        // Inflated against the parent without attaching, so the root's layout_ attributes apply
        // and the list adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(b(), parent, false);
        k.a((Object) view, "view");
        return new InterviewViewHolder(view);
    }

    public final b_2<InterviewsBean, r> getItemClickCallback() {
        // The cast only narrows the wildcard; the callback is only ever given InterviewsBean
        // values.
        return (b_2<InterviewsBean, r>) this.itemClickCallback;
    }
}
