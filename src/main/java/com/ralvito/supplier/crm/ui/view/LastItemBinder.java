/*
 * Two-argument Kotlin function used by OperationDialog. Given an item's index and its
 * OperationItemView, it hides that item's bottom line only when the index equals lastIndex.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LastItemBinder extends Lambda implements Function2 {
    /**
     * OperationDialog passes operations.size() - 1; for an empty list this is -1, which no index
     * matches.
     */
    final int lastIndex;

    LastItemBinder(int lastIndex) {
        super(2);
        this.lastIndex = lastIndex;
    }


    @Override
    public Object invoke(Object index, Object item) {
        this.hideBottomLine(((Number) index).intValue(), (OperationItemView) item);
        return Unit.INSTANCE;
    }

    public final void hideBottomLine(int i, OperationItemView itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // 最后一项不显示底部分隔线
        if (i == this.lastIndex) {
            itemView.setBottomLineShow(false);
        }
    }
}
