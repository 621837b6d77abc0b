package com.ralvito.supplier.crm.ui.view;

import a.r;

final class LastItemBinder extends a.f.b.l implements a.f.a.m {
    final int lastIndex;

    LastItemBinder(int lastIndex) {
        super(2);
        this.lastIndex = lastIndex;
    }


    @Override
    public Object a(Object index, Object item) {
        this.hideBottomLine(((Number) index).intValue(), (OperationItemView) item);
        return r.a;
    }

    /**
     * Only the item at lastIndex loses its line; all other items keep their default.
     */
    public final void hideBottomLine(int i, OperationItemView itemView) {
        a.f.b.k.b(itemView, "itemView");
        // 最后一项不显示底部分隔线
        if (i == this.lastIndex) {
            itemView.setBottomLineShow(false);
        }
    }
}
