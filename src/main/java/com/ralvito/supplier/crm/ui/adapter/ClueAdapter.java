/*
 * Shows a paged list of clue items in a RecyclerView, with rows inflated from R.layout.cv and
 * filled from each ClueItem. The paging base class receives DIFF_CALLBACK and the retry callback.
 * onBindViewHolder goes through bindItem, which calls ViewHolder.bind to set texts and the status
 * label. It then attaches ItemClickListener to the whole row and TransferClickListener to the
 * transfer text view. Both listeners read the stored callback back through getClickListener,
 * passing false for a row tap and true for a transfer tap.
 */
package com.ralvito.supplier.crm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.ClueItem;
import com.ralvito.supplier.crm.util.AndroidUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClueAdapter
      extends PagingAdapter<ClueItem, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Two rows count as the same item when their clue ids compare equal with ==, and as unchanged
     * when equals holds. An item that keeps its id while other fields change is therefore reported
     * as changed in place, not removed and reinserted.
     */
    private static final androidx.recyclerview.widget.DiffUtil.ItemCallback<ClueItem> DIFF_CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<ClueItem>() {
        @Override
        public boolean areItemsTheSame(ClueItem oldItem, ClueItem newItem) {
            return oldItem.getClueId() == newItem.getClueId();
        }

        @Override
        public boolean areContentsTheSame(ClueItem oldItem, ClueItem newItem) {
            return oldItem.equals(newItem);
        }
    };
    private Function2<? super ClueItem, ? super Boolean, Unit> clickListener;
    /**
     * Read once from the app component in the constructor and handed to every holder this adapter
     * creates; bind uses it only to pick the label for status 4.
     */
    private final String userRole;

    public ClueAdapter(Function2<? super ClueItem, ? super Boolean, Unit> clickListener, Function0<Unit> retryCallback) {
        super(DIFF_CALLBACK, retryCallback);
        this.clickListener = clickListener;
        this.userRole = AndroidUtils.getAppComponent(App.getInstance()).getUserRole();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group) {
        return createClueHolder(group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Nothing is bound when getItem returns null for the position. Both listeners are recreated on
     * each bind, so a recycled holder reports the item it now shows, not an earlier one.
     */
    public void bindItem(ViewHolder holder, int position) {
        ClueItem itemData = (ClueItem)this.getItem(position);
        if (itemData != null) {
            holder.bind(itemData);
            holder.itemView.setOnClickListener((View.OnClickListener)(new ItemClickListener(itemData, this, holder)));
            // TransferClickListener forwards a click only while this view is visible, and bind
            // sets that visibility per status.
            View itemView = holder.itemView;
            ((TextView)itemView.findViewById(ViewIds.tvTransferSupplier)).setOnClickListener((View.OnClickListener)(new TransferClickListener(itemData, this, holder)));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView itself attaches the row.
     */
    public ViewHolder createClueHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
        String role = this.userRole;
        return new ClueAdapter.ViewHolder(view, role);
    }

    /**
     * Both click listener classes call this at click time; the cast narrows the stored wildcard
     * type so they can invoke it with a ClueItem and a Boolean.
     */
    public final Function2<ClueItem, Boolean, Unit> getClickListener() {
        return (Function2<ClueItem, Boolean, Unit>) this.clickListener;
    }

    /**
     * Holds one inflated row plus the role string and the row's Context; views are looked up by id
     * on every bind instead of being cached.
     */
    public static final class ViewHolder
            extends RecyclerView.ViewHolder {
        private final String userRole;
        private final Context context;

        public ViewHolder(View itemView, String userRole) {
            super(itemView);
            this.userRole = userRole;
            this.context = itemView.getContext();
        }

        /**
         * Name, subordinate name and intention line are set first, then the clue status may
         * override them. Example: with intention "80" and status 3, the row shows the prefix
         * followed by 80, an empty status label and a visible transfer text. Statuses 1, 2 and 4
         * clear the intention line and hide the transfer text with INVISIBLE, which keeps its
         * space in the layout.
         */
        public final void bind(ClueItem data) {
            View itemView = this.itemView;
            TextView tvClueName = (TextView)itemView.findViewById(ViewIds.tvClueName);
            tvClueName.setText((CharSequence)data.getSupplierName());
            TextView tvCluePeopleName = (TextView) itemView.findViewById(ViewIds.tvCluePeopleName);
            tvCluePeopleName.setText((CharSequence)data.getSubordinateName());
            TextView tvIntentionPercentage = (TextView)itemView.findViewById(ViewIds.tvIntentionPercentage);
            CharSequence intention = (CharSequence)data.getIntention();
            // A null or empty intention gives an empty string rather than the prefix on its own.
            tvIntentionPercentage.setText((CharSequence)(intention == null || intention.length() == 0 ? "" : "意向指数：" + data.getIntention()));
            TextView tvClueStatus;
            String status;
            TextView tvTransferSupplier;
            TextView tvClueLog;
            // Cases 1 and 4 choose a label and break to the shared tail below. Cases 2, 3 and any
            // other value return early after writing the log line themselves. So only cases 1, 2
            // and 4 set the status view's selected state.
            switch (data.getClueStatus()) {
                case 1:
                    tvIntentionPercentage = (TextView)itemView.findViewById(ViewIds.tvIntentionPercentage);
                    tvIntentionPercentage.setText((CharSequence)"");
                    tvTransferSupplier = (TextView)itemView.findViewById(ViewIds.tvTransferSupplier);
                    tvTransferSupplier.setVisibility(View.INVISIBLE);
                    tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                    status = "已签约";
                    break;
                case 2:
                    tvIntentionPercentage = (TextView)itemView.findViewById(ViewIds.tvIntentionPercentage);
                    tvIntentionPercentage.setText((CharSequence)"");
                    tvTransferSupplier = (TextView)itemView.findViewById(ViewIds.tvTransferSupplier);
                    tvTransferSupplier.setVisibility(View.INVISIBLE);
                    tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                    tvClueStatus.setText((CharSequence)"无效");
                    tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                    tvClueStatus.setSelected(false);
                    tvClueLog = (TextView)itemView.findViewById(ViewIds.tvClueLog);
                    tvClueLog.setText((CharSequence)data.logStr());
                    return;
                case 3:
                    tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                    tvClueStatus.setText((CharSequence)"");
                    tvTransferSupplier = (TextView)itemView.findViewById(ViewIds.tvTransferSupplier);
                    tvTransferSupplier.setVisibility(View.VISIBLE);
                    tvClueLog = (TextView)itemView.findViewById(ViewIds.tvClueLog);
                    tvClueLog.setText((CharSequence)data.logStr());
                    return;
                case 4:
                    tvIntentionPercentage = (TextView)itemView.findViewById(ViewIds.tvIntentionPercentage);
                    tvIntentionPercentage.setText((CharSequence)"");
                    tvTransferSupplier = (TextView)itemView.findViewById(ViewIds.tvTransferSupplier);
                    tvTransferSupplier.setVisibility(View.INVISIBLE);
                    // A role of "3" gets "已上报"; every other role, including null, gets "待审核".
                    if ("3".equals(this.userRole)) {
                        tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                        status = "已上报";
                        break;
                    } else {
                        tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
                        status = "待审核";
                        break;
                    }
                // An unlisted status changes only the log line. The intention line stays as set
                // above, and the status label and transfer visibility stay as an earlier bind of
                // this holder left them.
                default:
                    tvClueLog = (TextView)itemView.findViewById(ViewIds.tvClueLog);
                    tvClueLog.setText((CharSequence)data.logStr());
                    return;
            }
            // Shared tail for cases 1 and 4: writes the chosen label, marks the status view
            // selected and writes the log line.
            tvClueStatus.setText((CharSequence)status);
            tvClueStatus = (TextView)itemView.findViewById(ViewIds.tvClueStatus);
            tvClueStatus.setSelected(true);
            tvClueLog = (TextView)itemView.findViewById(ViewIds.tvClueLog);
            tvClueLog.setText((CharSequence)data.logStr());
        }
    }

    /**
     * Declares only its two constructors; the public one taking a DefaultConstructorMarker just
     * forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
