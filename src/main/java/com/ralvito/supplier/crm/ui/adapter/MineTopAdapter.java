/*
 * Turns a single MineBean into a three-column grid of icon-and-label cells nested inside one cell
 * of a multitype list. The binder creates a TopHolder for each cell. Each bind stores the bean and
 * then rebuilds the grid: a layout manager, a divider decoration added only once, and a new
 * TopItemAdapter over getTopArray(). Tapping a cell sends that entry's getContext() string to the
 * callback given to the constructor. setBean has to run before setupRecycler, which throws when no
 * bean is stored.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.MineBean;
import com.ralvito.supplier.crm.ui.view.DividerItemDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.ItemViewBinder;

public final class MineTopAdapter extends ItemViewBinder {

    /**
     * Passed down through every TopHolder to each TopItemAdapter; it receives the tapped entry's
     * getContext() text.
     */
    private final Function1<String, Unit> callback;

    public MineTopAdapter(Function1<? super String, Unit> callback) {
        super();
        this.callback = (Function1<String, Unit>) callback;
    }

    /**
     * Inflates mine_top without attaching it to parent, because RecyclerView adds item views
     * itself.
     */
    protected TopHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Function1<String, Unit> callback = this.callback;
        View view = inflater.inflate(R.layout.mine_top, parent, false);
        return new TopHolder(callback, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast fails with ClassCastException if this binder receives an item that is not a
        // MineBean.
        bind((TopHolder) holder, (MineBean) item);
    }

    /**
     * setupRecycler builds the adapter from the stored bean, so setBean must come first; otherwise
     * a recycled holder would show its previous item's entries.
     */
    protected void bind(TopHolder holder, MineBean item) {
        holder.setBean(item);
        holder.setupRecycler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return (RecyclerView.ViewHolder) createHolder(inflater, group);
    }

    public static final class TopHolder extends RecyclerView.ViewHolder {

        private MineBean bean;
        private final Function1<String, Unit> callback;

        /**
         * Uses a GridLayoutManager with span count 3, vertical orientation (1) and no reversal.
         * Seven entries, for example, lay out as rows of 3, 3 and 1.
         */
        public final void setupRecycler() {
            RecyclerView mineTopList = (RecyclerView) this.itemView.findViewById(ResourceIds.ViewIds.mineTop);
            Context context = mineTopList.getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            mineTopList.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
            Drawable divider = mineTopList.getContext().getResources().getDrawable(R.drawable.mine_top_divider);
            // Adds the decoration only once per list, on the first call to setupRecycler.
            if (mineTopList.getItemDecorationCount() == 0) {
                // Without this guard, each rebind of a recycled holder would add another divider
                // decoration to the same list.
                mineTopList.addItemDecoration((RecyclerView.ItemDecoration) new DividerItemDecoration(divider));
            }
            Function1<String, Unit> callback = this.callback;
            MineBean bean = this.bean;
            if (bean == null) {
                // Reached when setupRecycler runs before any setBean call.
                throw new NullPointerException();
            }
            MineTopAdapter.TopItemAdapter itemAdapter = new MineTopAdapter.TopItemAdapter(callback, bean);
            // A new adapter on each bind drops whatever adapter the recycled holder showed before.
            mineTopList.setAdapter((RecyclerView.Adapter) itemAdapter);
        }

        public TopHolder(Function1<? super String, Unit> callback, View itemView) {
            super(itemView);
            this.callback = (Function1<String, Unit>) callback;
        }

        public final void setBean(MineBean bean) {
            this.bean = bean;
        }
    }

    public static final class TopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final MineBean bean;
        private final Function1<String, Unit> callback;

        @Override
        public int getItemCount() {
            // One cell per TopBean; an empty top array leaves the grid blank.
            return this.bean.getTopArray().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_top_item, parent, false);
            return (RecyclerView.ViewHolder) new TopItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The label comes from the entry's getContext() string and the icon from its
            // getResId() drawable resource. Both values are read from the entry at this position
            // in getTopArray().
            View itemView = holder.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.textView);
            MineBean.TopBean topBean = (MineBean.TopBean) this.bean.getTopArray().get(position);
            textView.setText((CharSequence) topBean.getContext());
            ImageView imageView = (ImageView) holder.itemView.findViewById(ResourceIds.ViewIds.image);
            MineBean.TopBean imageBean = (MineBean.TopBean) this.bean.getTopArray().get(position);
            imageView.setImageResource(imageBean.getResId());
            RelativeLayout root = (RelativeLayout) holder.itemView.findViewById(ResourceIds.ViewIds.root);
            // The click target is the cell's root RelativeLayout. The lambda looks up the entry at
            // the captured position only when tapped, then forwards its text.
            ViewExtKt.setOnClickAction((View) root, it -> {
                String context = ((MineBean.TopBean) this.bean.getTopArray().get(position)).getContext();
                getCallback().invoke(context);
                return Unit.INSTANCE;
            });
        }

        public final Function1<String, Unit> getCallback() {
            return this.callback;
        }

        public TopItemAdapter(Function1<? super String, Unit> callback, MineBean item) {
            super();
            this.callback = (Function1<String, Unit>) callback;
            this.bean = item;
        }

        /**
         * Declared as an inner, non-static class, so each holder keeps a reference to the
         * TopItemAdapter that created it.
         */
        public final class TopItemHolder extends RecyclerView.ViewHolder {
            public TopItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
