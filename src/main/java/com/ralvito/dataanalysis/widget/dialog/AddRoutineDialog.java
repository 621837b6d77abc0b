/*
 * Shows a dialog near the top-right corner that offers three add actions. A tap on any of them
 * passes the tapped view to the registered item-click listener, and the dialog then closes.
 * Placement and size are set on the base class before show(), which applies them and builds the
 * content through createContentView.
 */
package com.ralvito.dataanalysis.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.utils.UITools;

public class AddRoutineDialog extends BaseGravityDialog implements View.OnClickListener {
    public AddRoutineDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View createContentView(Context context) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add_routine, null);
        contentView.findViewById(R.id.pop_addMarketInfo).setOnClickListener(this);
        contentView.findViewById(R.id.pop_addSelloInfo).setOnClickListener(this);
        contentView.findViewById(R.id.pop_addGoodsInfo).setOnClickListener(this);
        return contentView;
    }

    public void showAtTopRight() {

        setGravity(Gravity.TOP | Gravity.RIGHT);
        // Width goes through UITools.scaleWidth, while height and the vertical offset are
        // converted from dp with dp2px.
        setWidth(UITools.scaleWidth(310));
        setHeight(UITools.dp2px(310));
        setYOffset(UITools.dp2px(75));

        show();
    }

    // ============== custom onItemClickListener ===============
    public interface OnDialogItemClickListener {
        void onDialogItemClick(View view);
    }

    private OnDialogItemClickListener listener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener tells the chosen action apart by the view's id, and it must be set before a
        // tap arrives.
        listener.onDialogItemClick(view);
        dismiss();
    }
}
