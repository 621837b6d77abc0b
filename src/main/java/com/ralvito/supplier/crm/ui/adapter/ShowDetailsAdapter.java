package com.ralvito.supplier.crm.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.paging.d;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.ShowDetailsItem;
import com.ralvito.supplier.crm.util.GlideUtils;
import a.f.a.a_2;
import a.f.b.g;
import a.f.b.k;
import a.r;

public final class ShowDetailsAdapter extends d {
    public static final ShowDetailsCompanion companion = new ShowDetailsCompanion(null);
    /**
     * Both checks use the same comparison of whole items, so they always agree on a pair.
     */
    private static androidx.recyclerview.widget.g.c_2<ShowDetailsItem> DIFF_CALLBACK = new androidx.recyclerview.widget.g.c_2<ShowDetailsItem>() {
        @Override
        public boolean a(ShowDetailsItem oldItem, ShowDetailsItem newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            return k.a((Object) oldItem, (Object) newItem);
        }

        @Override
        public boolean b(ShowDetailsItem oldItem, ShowDetailsItem newItem) {
            k.b(oldItem, "oldItem");
            k.b(newItem, "newItem");
            return k.a((Object) oldItem, (Object) newItem);
        }
    };
    private a_2<r> retryCallback;

    public static final class ShowDetailsViewHolder extends RecyclerView.x {
        public ShowDetailsViewHolder(View itemView) {
            super(itemView);
            k.b(itemView, "itemView");
        }

        public final void bind(ShowDetailsItem data) {
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.showTitle);
            k.a((Object) textView, "showTitle");
            // A null item clears the title and passes a null url to the image load rather than
            // skipping the row.
            textView.setText(data != null ? data.getName() : null);
            GlideUtils.with(itemView.getContext()).b(data != null ? data.getUrl() : null).a((ImageView) itemView.findViewById(ResourceIds.ViewIds.image));
        }
    }

    public static final class ShowDetailsCompanion {
        private ShowDetailsCompanion() {
        }

        // The marker argument only selects this constructor.
        public ShowDetailsCompanion(g marker) {
            this();
        }
    }

    /**
     * The callback is both handed to the base class and kept in a field.
     */
    public ShowDetailsAdapter(a_2<r> retyCallBack) {
        super(DIFF_CALLBACK, retyCallBack);
        k.b(retyCallBack, "retyCallBack");
        this.retryCallback = retyCallBack;
    }

    // Creates the view holder of an item.
    @Override
    public RecyclerView.x a(ViewGroup parent) {
        return createHolder(parent);
    }

    // Binds the item at the given position.
    @Override
    public void a(RecyclerView.x holder, int p) {
        bindItem((ShowDetailsViewHolder) holder, p);
    }

    public void bindItem(ShowDetailsViewHolder holder, int p) {
        k.b(holder, "holder");
        Object data = a(p);
        if (data == null) {
            // Fails on a missing item.
            k.a();
        }
        holder.bind((ShowDetailsItem) data);
    }

    // Layout of an item.
    @Override
    public int b() {
        return R.layout.da;
    }

    public ShowDetailsViewHolder createHolder(ViewGroup parent) {
        k.b(parent, "parent");
        // Inflated with no parent, so the root's layout_ attributes are not applied; this layout
        // must stay the same as the one returned by b().
        View view = View.inflate(parent.getContext(), R.layout.da, null);
        k.a((Object) view, "View.inflate(parent.cont\u2026R.layout.item_show, null)");
        return new ShowDetailsViewHolder(view);
    }
}
