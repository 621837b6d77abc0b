/*
 * Shows paged messages in one of two row styles fixed at construction: the system type uses layout
 * d3 with MessageHolder, the visit type uses d2 with DropHolder, and any other type throws
 * IllegalArgumentException when a holder or layout is requested. Both holders fill their views
 * from a MessageItem, draw a dot for unread items, format the body time, and show a selection icon
 * only while edit mode is on. Taps and long presses mark the item selected and call the
 * three-argument callback with the current adapter position, a click-type constant from
 * MessageListFragment and the item. A tap on the icon only flips the item's selection and redraws
 * that row.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.time.DateHelper;
import com.d.a.view.ViewExtKt;
import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.MessageItem;
import com.ralvito.supplier.crm.ui.fragment.MessageListFragment;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageAdapter extends PagingAdapter<MessageItem, RecyclerView.ViewHolder> {
    /**
     * Selects the layout and holder: message list or drop list.
     */
    private int viewType;
    private Function0<Unit> retryCallback;
    /**
     * Receives the adapter position at press time, a click type (CLICK_TYPE_ITEM for a tap,
     * CLICK_TYPE_MENU for a long press) and the item, already marked selected.
     */
    private Function3<? super Integer, ? super Integer, ? super MessageItem, Unit> callback;
    public static final Companion companion = new Companion(null);
    /**
     * Both checks use full equality, so an item whose fields change is not matched to its old
     * entry and is handled as a removal plus an insertion rather than an in-place update.
     */
    private static DiffUtil.ItemCallback<MessageItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageItem>() {
        @Override
        public boolean areItemsTheSame(MessageItem oldItem, MessageItem newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(MessageItem oldItem, MessageItem newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    /**
     * The holders call invoke on the result without a null check, so the callback must be non-null
     * before any row is pressed.
     */
    public final Function3<Integer, Integer, MessageItem, Unit> getCallback() {
        return (Function3<Integer, Integer, MessageItem, Unit>) callback;
    }

    public MessageAdapter(Function3<? super Integer, ? super Integer, ? super MessageItem, Unit> callback, int viewType, Function0<Unit> retyCallback) {
        super(DIFF_CALLBACK, retyCallback);
        this.callback = callback;
        this.viewType = viewType;
        this.retryCallback = retyCallback;

    }

    private boolean editMode;

    /**
     * Goes through notifyDataSetChanged because each holder reads the flag only in bind, where it
     * shows or hides its selection icon; the items' own select flags are left as they are.
     */
    public final void setEditMode(final boolean mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder;
        // Compares against the type values exposed by MessageListFragment; for example, an adapter
        // built with getVisitType() inflates layout d2 and gets DropHolder rows.
        if (this.viewType == MessageListFragment.Companion.getSystemType()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d3, parent, false);
            holder =  new MessageHolder(view);
        } else if (this.viewType == MessageListFragment.Companion.getVisitType()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d2, parent, false);
            holder =  new DropHolder(view);
        } else {
            throw new IllegalArgumentException("type 不能为空");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which matches the single class onCreateViewHolder makes
        // for this adapter's viewType. A missing item throws a NullPointerException instead of
        // leaving the row blank.
        if (holder instanceof MessageHolder){
            MessageHolder messageHolder = (MessageHolder) holder;
            MessageItem item = getItem(position);
            if (item == null) {
                Intrinsics.throwNpe();
            }
            messageHolder.bind(position, item, this.editMode);
        } else if (holder instanceof DropHolder){
            DropHolder dropHolder = (DropHolder) holder;
            MessageItem item = getItem(position);
            if (item == null) {
                Intrinsics.throwNpe();
            }
            dropHolder.bind(position, item, this.editMode);
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the same mapping as onCreateViewHolder, with -1 as the marker for an unknown type,
        // which is then turned into an IllegalArgumentException.
        int layoutId = this.viewType == MessageListFragment.Companion.getSystemType() ? R.layout.d3 : this.viewType == MessageListFragment.Companion.getVisitType() ? R.layout.d2 : -1;
        if (layoutId == -1) {
            throw new IllegalArgumentException("type 不能为空");
        } else {
            return layoutId;
        }
    }


    /**
     * Inner rather than static, so its listeners can reach the adapter's callback and
     * notifyItemChanged.
     */
    public final class MessageHolder extends RecyclerView.ViewHolder {

        /**
         * Flips the selection flag on the shared item object, then redraws the row at its current
         * adapter position rather than the bind-time one, which may be stale after inserts or
         * removals. When the holder has no position (NO_POSITION, -1), the flag still changes but
         * no redraw is requested.
         */
        private final void toggleSelect(int position, MessageItem item) {
            item.setSelect(!item.isSelect());
            int current = MessageHolder.this.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                MessageAdapter.this.notifyItemChanged(current);
            }
        }

        /**
         * The listeners capture the item from this bind and read the current position when
         * pressed. They are replaced on every bind of the recycled view.
         */
        private final void bindClicks(View view, final int position, final MessageItem item) {
            ((ImageView) view.findViewById(ResourceIds.ViewIds.img))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            MessageHolder.this.toggleSelect(position, item);
                        }
                    });
            ((LinearLayout) view.findViewById(ResourceIds.ViewIds.rootViewMsg))
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View it) {
                            // Returning true consumes the long press so no click follows it; with
                            // no adapter position nothing is reported, and returning false lets
                            // the event go on.
                            int current = MessageHolder.this.getAdapterPosition();
                            if (current == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            item.setSelect(true);
                            MessageAdapter.this.getCallback().invoke(current, MessageListFragment.Companion.getCLICK_TYPE_MENU(), item);
                            return true;
                        }
                    });
            LinearLayout layout = (LinearLayout) view.findViewById(ResourceIds.ViewIds.rootViewMsg);
            // setOnClickAction takes a Kotlin function, so the object implements Function1; the
            // untyped invoke casts its argument, runs the typed one and returns Unit.INSTANCE.
            ViewExtKt.setOnClickAction((View)layout, (Function1<? super View, Unit>)(new Function1() {
                public Object invoke(Object var1) {
                    this.invoke((View)var1);
                    return Unit.INSTANCE;
                }

                public final void invoke( View it) {
                    int current = MessageHolder.this.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    item.setSelect(true);
                    MessageAdapter.this.getCallback().invoke(current, MessageListFragment.Companion.getCLICK_TYPE_ITEM(), item);
                }
            }));
        }

        /**
         * The position argument is only passed on to bindClicks; the listeners use
         * getAdapterPosition when they are pressed.
         */
        public final void bind(int position, MessageItem item, boolean editMode) {
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.message);
            textView.setText(item.getMessageTitle());
            TextView textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.message);
            // The title's selected state mirrors the read flag, so a state-list style on it can
            // tell read rows from unread ones.
            textView2.setSelected(item.getIsRead());
            // unread messages get a dot drawn on the left of the title
            if (item.getIsRead()) {
                ((TextView) itemView.findViewById(ResourceIds.ViewIds.message))
                        .setCompoundDrawables(null, null, null, null);
            } else {
                TextView textView3 = (TextView) itemView.findViewById(ResourceIds.ViewIds.message);
                Context context = itemView.getContext();
                Drawable dot = ContextCompat.getDrawable(context, R.drawable.bb);
                if (dot == null) {
                    Intrinsics.throwNpe();
                }
                // setCompoundDrawables draws the drawable at its own bounds, so they are set to
                // the intrinsic size first; with empty bounds the dot would not show.
                dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
                textView3.setCompoundDrawables(dot, null, null, null);
            }
            TextView textView4 = (TextView) itemView.findViewById(ResourceIds.ViewIds.msgTime);
            MessageItem.BodyBean body = item.getBody();
            if (body == null) {
                Intrinsics.throwNpe();
            }
            // Date takes the body time as milliseconds since the epoch; a null body throws before
            // any time is shown.
            textView4.setText(DateHelper.formatter.format("yyyy-MM-dd HH:mm", new Date(body.getTime())));

            ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.img);
            // Uses GONE rather than INVISIBLE, so outside edit mode the icon takes no space; gv
            // marks a selected item and gu an unselected one.
            imageView.setVisibility((editMode) ? (View.VISIBLE) : (View.GONE));
            ((ImageView) itemView.findViewById(ResourceIds.ViewIds.img))
                    .setImageResource((item.isSelect()) ? (R.drawable.gv) : (R.drawable.gu));
            bindClicks(itemView, position, item);
        }

        public MessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Follows the same click and selection scheme as MessageHolder, but the row root is
     * rootViewDrop and the selection icon is imgDrop, which is bound through setOnClickAction.
     */
    public final class DropHolder extends RecyclerView.ViewHolder {


        private final void toggleSelect(int position, MessageItem item) {
            item.setSelect(!item.isSelect());
            int current = DropHolder.this.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                MessageAdapter.this.notifyItemChanged(current);
            }
        }

        /**
         * The long press and the tap on rootViewDrop both mark the item selected and report the
         * current adapter position, with CLICK_TYPE_MENU and CLICK_TYPE_ITEM respectively. The
         * long press returns true so no tap follows it.
         */
        private final void bindClicks(View view, final int position, final MessageItem item) {
            ((LinearLayout) view.findViewById(ResourceIds.ViewIds.rootViewDrop))
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View it) {
                            int current = DropHolder.this.getAdapterPosition();
                            if (current == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            item.setSelect(true);
                            MessageAdapter.this.getCallback().invoke(current, MessageListFragment.Companion.getCLICK_TYPE_MENU(), item);
                            return true;
                        }
                    });
            ((LinearLayout) view.findViewById(ResourceIds.ViewIds.rootViewDrop))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            int current = DropHolder.this.getAdapterPosition();
                            if (current == RecyclerView.NO_POSITION) {
                                return;
                            }
                            item.setSelect(true);
                            MessageAdapter.this.getCallback().invoke(current, MessageListFragment.Companion.getCLICK_TYPE_ITEM(), item);
                        }
                    });
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.ViewIds.imgDrop);
            ViewExtKt.setOnClickAction((View)imageView, new Function1() {

                public Object invoke(Object var1) {
                    this.invoke((View)var1);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    DropHolder.this.toggleSelect(position, item);
                }
            });
        }

        public final void bind(int position, MessageItem item, boolean editMode) {
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.company);
            // A null body gives empty supplier and assignor text here, but the time further down
            // still needs the body and throws when it is null.
            textView.setText((item.getBody() == null) ? "" : item.getBody().getSupplierName());
            TextView textView2 = (TextView) itemView.findViewById(ResourceIds.ViewIds.name);
            textView2.setText((item.getBody() == null) ? "" : item.getBody().getAssignorName());
            TextView textView3 = (TextView) itemView.findViewById(ResourceIds.ViewIds.date);
            // Date, company and name all carry the read flag as their selected state, and the
            // unread dot goes on the date line.
            textView3.setSelected(item.getIsRead());
            TextView textView4 = (TextView) itemView.findViewById(ResourceIds.ViewIds.company);
            textView4.setSelected(item.getIsRead());
            TextView textView5 = (TextView) itemView.findViewById(ResourceIds.ViewIds.name);
            textView5.setSelected(item.getIsRead());
            if (item.getIsRead()) {
                ((TextView) itemView.findViewById(ResourceIds.ViewIds.date))
                        .setCompoundDrawables(null, null, null, null);
            } else {
                TextView textView6 = (TextView) itemView.findViewById(ResourceIds.ViewIds.date);
                Context context = itemView.getContext();
                Drawable dot = ContextCompat.getDrawable(context, R.drawable.bb);
                if (dot == null) {
                    Intrinsics.throwNpe();
                }
                dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
                textView6.setCompoundDrawables(dot, null, null, null);
            }
            TextView textView7 = (TextView) itemView.findViewById(ResourceIds.ViewIds.time);
            MessageItem.BodyBean body = item.getBody();
            if (body == null) {
                Intrinsics.throwNpe();
            }
            // Formatted the same way as in MessageHolder, as yyyy-MM-dd HH:mm from milliseconds
            // since the epoch.
            textView7.setText(DateHelper.formatter.format("yyyy-MM-dd HH:mm", new Date(body.getTime())));
            ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.imgDrop);
            // The icon appears only in edit mode and shows gv for a selected item and gu
            // otherwise.
            imageView.setVisibility((editMode) ? (View.VISIBLE) : (View.GONE));
            ((ImageView) itemView.findViewById(ResourceIds.ViewIds.imgDrop))
                    .setImageResource((item.isSelect()) ? (R.drawable.gv) : (R.drawable.gu));
            bindClicks(itemView, position, item);
        }

        public DropHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
