/*
 * Turns a single MineBean into a vertical list of text rows nested inside one cell of a multitype
 * list. The binder inflates a BottomHolder for each cell. On each bind it stores the bean in the
 * holder and then gives the holder's inner RecyclerView a new BottomItemAdapter over that bean.
 * The inner adapter shows one row per entry of bean.bottomArray and shows the version label only
 * on the last row. It passes the tapped row's text to the callback given to the binder's
 * constructor.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.MineBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.ItemViewBinder;

public final class MineBottomAdapter extends ItemViewBinder {

    /**
     * Handed to every BottomHolder and from there to each inner adapter, so a tap in any nested
     * row reaches this single function with that row's text.
     */
    private final Function1<String, Unit> callback;

    public MineBottomAdapter(Function1<? super String, Unit> callback) {
        super();
        // The cast from the wildcard type is unchecked; it holds because the function is only ever
        // invoked with String values taken from bottomArray.
        this.callback = (Function1<String, Unit>) callback;
    }

    /**
     * The false argument inflates mine_buttom without attaching it to parent, since RecyclerView
     * attaches item views itself and an already-attached view would be rejected.
     */
    protected BottomHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Function1<String, Unit> callback = this.callback;
        View view = inflater.inflate(R.layout.mine_buttom, parent, false);
        return new BottomHolder(callback, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The multitype library passes the item as Object, so a ClassCastException follows if this
        // binder ever receives anything but a MineBean.
        bind((BottomHolder) holder, (MineBean) item);
    }

    /**
     * The order matters: setupRecycler reads the bean that setBean stores. Swapped, it would throw
     * on a new holder, or on a recycled holder build the list from the previous item's bean.
     */
    protected void bind(BottomHolder viewHoder, MineBean bean) {
        viewHoder.setBean(bean);
        viewHoder.setupRecycler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return (RecyclerView.ViewHolder) createHolder(inflater, group);
    }

    public static final class BottomHolder extends RecyclerView.ViewHolder {

        /**
         * Null until the first setBean call, then replaced on every bind.
         */
        private MineBean bean;
        private final Function1<String, Unit> callback;

        /**
         * Runs on every bind. It installs a vertical LinearLayoutManager (orientation 1, not
         * reversed) and a new BottomItemAdapter, which replaces any adapter a recycled holder
         * still carries.
         */
        public final void setupRecycler() {
            View it = this.itemView;
            RecyclerView me = (RecyclerView) it.findViewById(ResourceIds.ViewIds.mineBottom);
            Context context = me.getContext();
            me.setLayoutManager(new LinearLayoutManager(context, 1, false));
            Function1<String, Unit> callback = this.callback;
            MineBean bean = this.bean;
            // A holder bound without setBean fails here with NullPointerException, before any
            // inner row is built.
            if (bean == null) {
                throw new NullPointerException();
            }
            me.setAdapter((RecyclerView.Adapter) (new BottomItemAdapter(callback, bean)));
        }

        public BottomHolder(Function1<? super String, Unit> callback, View itemView) {
            super(itemView);
            this.callback = (Function1<String, Unit>) callback;
        }

        public final void setBean(MineBean bean) {
            this.bean = bean;
        }
    }

    public static final class BottomItemAdapter extends RecyclerView.Adapter {

        /**
         * Kept by reference, so the item count and row texts are read from bottomArray each time
         * they are needed.
         */
        private final MineBean bean;
        private final Function1<String, Unit> callback;

        public BottomItemAdapter.BottomItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_bottom_item, parent, false);
            return new BottomItemAdapter.BottomItemHolder(view);
        }

        public void bindItem(BottomItemAdapter.BottomItemHolder holder, int position) {
            View itemView = holder.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.textview);
            textView.setText(this.bean.bottomArray.get(position));
            TextView versionsView = (TextView) holder.itemView.findViewById(ResourceIds.ViewIds.versions);
            // With versions 2.3 the label reads V2.3. The text is set on every row, but the branch
            // below leaves it visible only on the last one.
            versionsView.setText((CharSequence) ("V" + this.bean.versions));
            // The last row hides the divider and the image and shows the version instead
            if (position == this.bean.bottomArray.size() - 1) {
                // With four entries, only position 3 takes this branch, and positions 0 to 2 take
                // the other.
                View line = holder.itemView.findViewById(ResourceIds.ViewIds.line);
                line.setVisibility(View.GONE);
                TextView versions = (TextView) holder.itemView.findViewById(ResourceIds.ViewIds.versions);
                versions.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) holder.itemView.findViewById(ResourceIds.ViewIds.image);
                image.setVisibility(View.GONE);
            } else {
                // Both branches set all three views explicitly because holders are recycled: a
                // holder that last showed the final row must get its divider and image back and
                // its version hidden.
                View line = holder.itemView.findViewById(ResourceIds.ViewIds.line);
                line.setVisibility(View.VISIBLE);
                TextView versions = (TextView) holder.itemView.findViewById(ResourceIds.ViewIds.versions);
                versions.setVisibility(View.GONE);
                ImageView image = (ImageView) holder.itemView.findViewById(ResourceIds.ViewIds.image);
                image.setVisibility(View.VISIBLE);
            }

            View rootView = holder.itemView.getRootView();
            // The lambda captures position at bind time and reads bottomArray again when the row
            // is tapped, so the callback gets the text at that index as it is at click time.
            ViewExtKt.setOnClickAction(rootView, it -> {
                getCallback().invoke(this.bean.bottomArray.get(position));
                return Unit.INSTANCE;
            });
        }

        @Override
        public int getItemCount() {
            // An empty bottomArray yields no rows, so the last-row branch in bindItem never runs.
            return this.bean.bottomArray.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (RecyclerView.ViewHolder) this.createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // RecyclerView only passes back holders made by onCreateViewHolder, all of them
            // BottomItemHolder, so this cast holds.
            this.bindItem((BottomItemAdapter.BottomItemHolder) holder, position);
        }

        public final Function1<String, Unit> getCallback() {
            return this.callback;
        }

        public BottomItemAdapter(Function1<? super String, Unit> callback, MineBean itemBean) {
            super();
            this.callback = (Function1<String, Unit>) callback;
            this.bean = itemBean;
        }

        /**
         * Stores no view references; bindItem looks up each child with findViewById on every bind.
         */
        public static final class BottomItemHolder extends RecyclerView.ViewHolder {
            public BottomItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
