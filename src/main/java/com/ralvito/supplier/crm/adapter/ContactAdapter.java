/*
 * Binds ContactDetailBean items into rows inflated from the contact_item layout and reports taps
 * back through a two-argument callback of (adapter position, action code). onCreateViewHolder
 * inflates a row, and onBindViewHolder stores the item on the holder before calling bindContent.
 * bindContent fills the name, phone and info texts, sets the bottom divider's flag, and installs
 * two click handlers. A tap on the whole row sends action 0, and a tap on the ivPhone view sends
 * action 1. Both handlers read the position when the click happens, not when the row is bound.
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
import com.ralvito.supplier.crm.bean.ContactDetailBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class ContactAdapter extends ItemViewBinder<ContactDetailBean, ContactAdapter.ContactHolder> {

    /**
     * Receives the adapter position and an action code: 0 for a row tap, 1 for an ivPhone tap.
     */
    private Function2<? super Integer, ? super Integer, Unit> clickCallback;

    public ContactAdapter(Function2<? super Integer, ? super Integer, Unit> clickCallback) {
        // A null callback is rejected here by the Kotlin intrinsic check, which throws at
        // construction time rather than on the first click.
        Intrinsics.checkParameterIsNotNull(clickCallback, "callback");
        this.clickCallback = clickCallback;
    }

    public final Function2<Integer, Integer, Unit> getClickCallback() {
        // Unchecked cast from the wildcard form to the concrete Integer form, so the nested
        // handlers can pass int positions, which are autoboxed.
        return (Function2<Integer, Integer, Unit>) clickCallback;
    }

    public final class ContactHolder extends RecyclerView.ViewHolder {

        /**
         * Set by setItemData from onBindViewHolder. bindContent dereferences it with no null
         * check, so it must be assigned before bindContent runs.
         */
        public ContactDetailBean itemData;

        public ContactHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final void setItemData(ContactDetailBean itemData) {
            Intrinsics.checkParameterIsNotNull(itemData, "<set-?>");
            this.itemData = itemData;
        }

        /**
         * Runs on every bind, including for recycled holders. Fresh handler objects replace the
         * previous ones, and every view field is rewritten so no text or flag carries over from an
         * earlier item.
         */
        public final void bindContent() {
            View view = itemView;


            ViewExtKt.setOnClickAction(itemView, new ContactCallClick());

            // The phone icon gets its own handler, sending action 1 instead of the row's 0.
            ViewExtKt.setOnClickAction(view.findViewById(ViewIds.ivPhone), new ContactMessageClick());

            View bottomLine = view.findViewById(ViewIds.bottomLine);
            Intrinsics.checkExpressionValueIsNotNull(bottomLine, "bottomLine");
            // The flag is true only on the last row. With 5 items, position 4 gives 4 == 5 - 1, so
            // it is true; positions 0 to 3 give false, which resets a recycled holder that was
            // last before.
            ViewExtKt.setInvisibleOrVisible(bottomLine,
                    getAdapterPosition() == ContactAdapter.this.getAdapter().getItemCount() - 1);

            TextView tvName = (TextView) view.findViewById(ViewIds.tvName);
            Intrinsics.checkExpressionValueIsNotNull(tvName, "tvName");
            tvName.setText(itemData.getContactName());

            TextView tvPhoneNumber = (TextView) view.findViewById(ViewIds.tvPhone);
            Intrinsics.checkExpressionValueIsNotNull(tvPhoneNumber, "tvPhone");
            tvPhoneNumber.setText(itemData.getContactMobilePhone());

            TextView tvInfo = (TextView) view.findViewById(ViewIds.tvInfo);
            Intrinsics.checkExpressionValueIsNotNull(tvInfo, "tvInfo");
            // Joins department and post after a leading dot. For example, department "Sales" and
            // post "Lead" give "· Sales Lead".
            tvInfo.setText("· " + itemData.getContactDepartment() + ' ' + itemData.getContactPost());
        }

        /**
         * Kotlin one-argument function object (arity 1 passed to Lambda) that
         * ViewExtKt.setOnClickAction accepts as the row's click action.
         */
        final class ContactCallClick extends Lambda implements Function1 {

            ContactCallClick() {
                super(1);
            }

            @Override
            public Object invoke(Object clicked) {
                // The generic invoke casts its argument to View and returns Unit.INSTANCE, as the
                // Kotlin Function1 contract expects.
                this.onClick((View) clicked);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // getAdapterPosition is read at click time, so a row that has moved since binding
                // reports its current index.
                ContactAdapter.this.getClickCallback().invoke(ContactHolder.this.getAdapterPosition(), 0);
            }

        }

        /**
         * Same shape as the row handler, but attached to ivPhone and sending action code 1.
         */
        final class ContactMessageClick extends Lambda implements Function1 {

            ContactMessageClick() {
                super(1);
            }

            @Override
            public Object invoke(Object clicked) {
                this.onClick((View) clicked);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Action code 1 tells the callback the phone icon was tapped rather than the row.
                ContactAdapter.this.getClickCallback().invoke(ContactHolder.this.getAdapterPosition(), 1);
            }

        }
    }


    @Override
    protected void onBindViewHolder(@NotNull ContactHolder holder, @NotNull ContactDetailBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The order matters: the item must be stored before bindContent reads it.
        holder.setItemData(item);
        holder.bindContent();
    }

    @NotNull
    @Override
    protected ContactHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so parent only supplies layout params and RecyclerView adds the
        // row itself.
        View view = inflater.inflate(R.layout.contact_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…tact_item, parent, false)");
        return new ContactHolder(view);
    }

}
