/*
 * Feeds a RecyclerView from a paged list of schedule items, with a title row at adapter position 0
 * and, when enabled, an empty-state footer as the last row, so data item i sits at position i + 1.
 * The title row shows the list size and three filter tabs. Tapping a tab reports the filter number
 * through the first callback, stores it in filterType and rebinds every row. Content rows bind
 * title, name, time, type label and status. They also wire a click action and a confirmed
 * long-press action, which report through the other two callbacks.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.time.DateHelper;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.ScheduleItem;
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyViewSmall;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleAdapter extends PagedListAdapter<ScheduleItem, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Receives the chosen filter number, 1, 2 or 3, when a title tab is tapped.
     */
    private Function1<? super Integer, Unit> callBack;
    /**
     * Receives id, scheduler type and adapter position on a row tap, through ItemClickAction.
     */
    private Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback;
    /**
     * Receives the same three values after a long press is confirmed, through
     * ItemLongClickListener.
     */
    private Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener;
    /**
     * Adds the footer row when true; change it only through setShowFooter so the matching insert
     * or remove is posted.
     */
    private boolean showFooter;
    /**
     * View type codes; onBindViewHolder switches on the literal values 1, 2 and 3, so these must
     * stay in step with it.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_FOOTER = 3;
    /**
     * Current filter, starting at 1; only the tab click handlers change it, and the title switch
     * maps 1 to the All tab, 2 to the Visite tab and 3 to the Schedule tab.
     */
    private int filterType = 1;
    /**
     * Both checks use equals, so any field change makes the diff treat the old and new item as
     * different items, removed and inserted rather than updated in place.
     */
    private static DiffUtil.ItemCallback<ScheduleItem> diffCallback = new DiffUtil.ItemCallback<ScheduleItem>() {
        @Override
        public boolean areItemsTheSame(ScheduleItem oldItem, ScheduleItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(ScheduleItem oldItem, ScheduleItem newItem) {
            return oldItem.equals(newItem);
        }

    };

    public ScheduleAdapter(Function1<? super Integer, Unit> callBack, Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener) {
        super(diffCallback);
        this.callBack = callBack;
        this.clickCallback = clickCallback;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public final void setShowFooter(boolean showFooter) {
        // The flag is stored before getItemCount is read, so the count already reflects the new
        // state. With three items, turning it on gives count 5 and inserts at 4. Turning it off
        // gives count 4 and removes at 4, the old footer slot. An unchanged value just refreshes
        // the last row.
        boolean oldValue = this.showFooter;
        this.showFooter = showFooter;
        if (oldValue == this.showFooter) {
            this.notifyItemChanged(this.getItemCount() - 1);
        } else if (showFooter) {
            this.notifyItemInserted(this.getItemCount() - 1);
        } else {
            this.notifyItemRemoved(this.getItemCount());
        }

    }

    public final boolean isShowFooter() {
        return this.showFooter;
    }

    // One title row on top, plus a footer row when the empty state is shown
    @Override
    public int getItemCount() {
        // Example: 3 loaded items with the footer give 5 rows, and an empty list with the footer
        // gives 2, the title and the footer.
        return super.getItemCount() + (this.showFooter ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the title; the last position is the footer only while showFooter is
        // set, and every other position is content.
        return position == 0 ? this.TYPE_TITLE : (this.showFooter && position == this.getItemCount() - 1 ? this.TYPE_FOOTER : this.TYPE_CONTENT);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case 1:
                ((TitleViewHolder) holder).bind(this.callBack);
                break;
            case 2:
                // Position 0 is the title row
                ScheduleItem item = this.getItem(position - 1);
                // getItem can return null for a slot whose page is not loaded yet; such a row
                // throws instead of binding.
                if (item == null) {
                    throw new NullPointerException();
                }
                ((ScheduleViewHolder) holder).bind(position, item, this.clickCallback, this.onDeleteClickListener);
                break;
            case 3:
                ((EmptyViewHolder) holder).bindEmptyState();
                break;
            default:
                // Reached only if getItemViewType yields a code other than 1, 2 or 3.
                throw new IllegalArgumentException("This ViewType can not be null");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each type inflates its own layout without attaching it to the parent, since RecyclerView
        // attaches it itself; unknown types throw.
        if (viewType == this.TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d8, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == this.TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d6, parent, false);
            holder = new ScheduleViewHolder(view);
        } else {
            if (viewType != this.TYPE_FOOTER) {
                throw new IllegalArgumentException("This ViewHolder can not be null");
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d7, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final void bindEmptyState() {
            // Puts a fixed message in the empty-state view and turns its refresh off. It reads no
            // adapter state, so every footer binds the same way.
            View view = this.itemView;
            ((ErrorOrEmptyViewSmall) view.findViewById(ResourceIds.ViewIds.eeView)).showError("暂无日程信息");
            ((ErrorOrEmptyViewSmall) view.findViewById(ResourceIds.ViewIds.eeView)).disableRefresh();
        }

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final void bind(Function1<? super Integer, Unit> callBack) {
            int size;
            Integer count;
            // The count is the size of the whole current paged list, or 0 before any list is
            // submitted; for example, 4 items give the text 今日4项.
            if (ScheduleAdapter.this.getCurrentList() == null) {
                size = 0;
                count = size;
            } else {
                PagedList<ScheduleItem> list = ScheduleAdapter.this.getCurrentList();
                count = list != null ? Integer.valueOf(list.size()) : null;
            }

            View view = this.itemView;
            TextView tvNum = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvNum);
            tvNum.setText((CharSequence) ("今日" + count + "项"));
            TextView tvAll = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvAll);
            // All is marked selected first; the switch below then sets the real selection, which
            // for filterType 1 leaves All selected.
            tvAll.setSelected(true);
            ImageView ivAll = (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvAll);
            ivAll.setSelected(true);
            // Listeners are attached again on each bind and capture the callback passed in.
            this.bindFilterClicks(view, callBack);
            // Highlight the tab of the current filter and clear the other two
            switch (ScheduleAdapter.this.filterType) {
                case 1:
                    // Arguments are the two tabs to clear, text then icon, followed by the tab to
                    // select; here All is selected.
                    this.updateFilterState(
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvSchedule),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvVisite),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvSchedule),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvVisite),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvAll),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvAll));
                    break;
                case 2:
                    // Visite is selected; Schedule and All are cleared.
                    this.updateFilterState(
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvSchedule),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvAll),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvSchedule),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvAll),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvVisite),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvVisite));
                    break;
                case 3:
                    // Schedule is selected; All and Visite are cleared.
                    this.updateFilterState(
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvAll),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvVisite),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvAll),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvVisite),
                            (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvSchedule),
                            (ImageView) view.findViewById(ResourceIds.ViewIds.scheduleIvSchedule));
                    break;
                default:
                    break;
            }

        }

        public final void bindFilterClicks(View view, final Function1<? super Integer, Unit> callBack) {
            LinearLayout llAll = (LinearLayout) view.findViewById(ResourceIds.ViewIds.scheduleLlAll);
            ViewExtKt.setOnClickAction((View) llAll, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    // The callback is told first; then filterType is stored and
                    // notifyDataSetChanged rebinds every row, title included, which moves the
                    // highlight to this tab.
                    callBack.invoke(1);
                    ScheduleAdapter.this.filterType = 1;
                    ScheduleAdapter.this.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            });
            LinearLayout llVisite = (LinearLayout) view.findViewById(ResourceIds.ViewIds.scheduleLlVisite);
            ViewExtKt.setOnClickAction((View) llVisite, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    callBack.invoke(2);
                    ScheduleAdapter.this.filterType = 2;
                    ScheduleAdapter.this.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            });
            LinearLayout llSchedule = (LinearLayout) view.findViewById(ResourceIds.ViewIds.scheduleLlSchedule);
            ViewExtKt.setOnClickAction((View) llSchedule, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    callBack.invoke(3);
                    ScheduleAdapter.this.filterType = 3;
                    ScheduleAdapter.this.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * Clears the selected state on both text views and both icons passed as unselect, then
         * sets it on the chosen pair; the caller decides which tabs lose it.
         */
        public final void updateFilterState(TextView tvUnselect1, TextView tvUnselect2, ImageView ivUnselect1, ImageView ivUnselect2, TextView tvSelect, ImageView ivSelect) {
            tvUnselect1.setSelected(false);
            tvUnselect2.setSelected(false);
            ivUnselect1.setSelected(false);
            ivUnselect2.setSelected(false);
            tvSelect.setSelected(true);
            ivSelect.setSelected(true);
        }

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        /**
         * These codes are compared with the item's tagStatus in bindType and with its
         * schedulerType for the status badge. Type 1 is also the value ItemClickAction checks to
         * send the scheduler id.
         */
        private int TYPE_SCHEDULE = 3;
        private int TYPE_VISIT = 2;
        private int TYPE_ASSIGN = 1;

        public final void bind(int position, ScheduleItem itemBean, Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener) {
            View view = this.itemView;
            TextView tvCompany = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvCompany);
            tvCompany.setText((CharSequence) itemBean.getSchedulerTitle());
            TextView tvNick = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvNick);
            tvNick.setText((CharSequence) itemBean.getTargetName());
            this.bindTime(view, itemBean.isAllDay(), itemBean.getStartTime());
            this.bindType(view, itemBean.getTagStatus());
            TextView tvStatus = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
            // Hidden first because rows are recycled: a row last bound to a visit would otherwise
            // keep its visible badge.
            tvStatus.setVisibility(View.GONE);
            // Only visits show a completion status
            if (itemBean.getSchedulerType() == this.TYPE_VISIT) {
                this.bindStatus(view, itemBean.getSchedulerStatus());
            }

            // A new click action and long-press listener are built on each bind, capturing this
            // item and position.
            this.bindListeners(view, itemBean, position, clickCallback, onDeleteClickListener);
        }

        private final void bindListeners(View view, ScheduleItem itemBean, int position, Function3<? super Integer, ? super Integer, ? super Integer, Unit> clickCallback, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDeleteClickListener) {
            View rootView = view;
            ViewExtKt.setOnClickAction(rootView, new ItemClickAction(clickCallback, itemBean, position));
            view.setOnLongClickListener((View.OnLongClickListener) (new ItemLongClickListener(view, onDeleteClickListener, itemBean, position)));
        }

        private final void bindStatus(View view, int status) {
            TextView tvStatus = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
            tvStatus.setVisibility(View.VISIBLE);
            TextView tvBackground;
            Context context;
            int drawableRes;
            // Status 1 gets the 未完成 label with drawable bn; every other value gets 已完成 with
            // drawable bm.
            if (status == 1) {
                tvStatus = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
                tvStatus.setText((CharSequence) "未完成");
                tvBackground = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
                context = view.getContext();
                drawableRes = R.drawable.bn;
                tvBackground.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
            } else {
                tvStatus = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
                tvStatus.setText((CharSequence) "已完成");
                tvBackground = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvStatus);
                context = view.getContext();
                drawableRes = R.drawable.bm;
                tvBackground.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
            }

        }

        private final void bindType(View view, int type) {
            TextView tvType;
            Context context;
            int drawableRes;
            // tagStatus 3, 2 and 1 each set their own text, color and background. Any other value
            // returns without touching the label, so a recycled row keeps whatever it showed last.
            if (type == this.TYPE_SCHEDULE) {
                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                tvType.setText((CharSequence) "日程");
                ((TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType)).setTextColor(Color.parseColor("#FF7F08"));
                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                context = view.getContext();
                drawableRes = R.drawable.h5;
                tvType.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
            } else if (type == this.TYPE_VISIT) {
                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                tvType.setText((CharSequence) "拜访");
                ((TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType)).setTextColor(Color.parseColor("#5F94F7"));
                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                context = view.getContext();
                drawableRes = R.drawable.h7;
                tvType.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
            } else {
                if (type != this.TYPE_ASSIGN) {
                    return;
                }

                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                tvType.setText((CharSequence) "指派");
                ((TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType)).setTextColor(Color.parseColor("#FF7F08"));
                tvType = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvType);
                context = view.getContext();
                drawableRes = R.drawable.h8;
                tvType.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
            }

        }

        private final void bindTime(View view, boolean allDay, long time) {
            TextView tvTime;
            // time is read as epoch milliseconds by java.util.Date. All-day items show only the
            // yyyy-MM-dd date with 全天 appended; others use yyyy-MM-dd HH:mm.
            if (allDay) {
                tvTime = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvTime);
                tvTime.setText((CharSequence) (DateHelper.formatter.format("yyyy-MM-dd", new Date(time)) + " 全天"));
            } else {
                tvTime = (TextView) view.findViewById(ResourceIds.ViewIds.scheduleTvTime);
                tvTime.setText((CharSequence) DateHelper.formatter.format("yyyy-MM-dd HH:mm", new Date(time)));
            }

        }

        public ScheduleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empty static holder; the constructor taking the marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
