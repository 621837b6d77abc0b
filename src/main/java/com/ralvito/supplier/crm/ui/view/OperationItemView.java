/*
 * One row of the operation list. It inflates layout ed into itself and reads or writes its
 * tvOperation label and bottomLine divider through a lazily built lookup cache keyed by view id.
 */
package com.ralvito.supplier.crm.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;

import java.util.HashMap;

public final class OperationItemView extends ConstraintLayout {
    private HashMap viewCache;


    public OperationItemView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.ed, this);
    }

    /**
     * Creates the map on first use and memoizes findViewById by id. A null result is stored but
     * reads back as a miss, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final String getOperation() {
        TextView operationView = (TextView) this.findCachedView(ViewIds.tvOperation);
        return operationView.getText().toString();
    }

    /**
     * true passes bottomLine to ViewExtKt.showText; false passes it to ViewExtKt.hide.
     */
    public final void setBottomLineShow(boolean show) {
        View bottomLine;
        if (show) {
            bottomLine = (View) this.findCachedView(ViewIds.bottomLine);
            ViewExtKt.showText(bottomLine, "");
        } else {
            bottomLine = (View) this.findCachedView(ViewIds.bottomLine);
            ViewExtKt.hide(bottomLine);
        }
    }

    /**
     * Takes a string resource id, which is how OperationDialog2 fills rows; the String overload
     * sets literal text.
     */
    public final void setOperation(int operationRes) {
        ((TextView) this.findCachedView(ViewIds.tvOperation)).setText(operationRes);
    }

    public final void setOperation(String operationString) {
        TextView operationView = (TextView) this.findCachedView(ViewIds.tvOperation);
        operationView.setText(operationString);
    }
}
