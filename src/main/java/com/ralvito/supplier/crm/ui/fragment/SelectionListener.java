/*
 * Strategy contract for SelectionAdapter: onItemBound runs for each bound non-null item, and
 * onItemClicked runs on each click with the type's cancel flag.
 */
package com.ralvito.supplier.crm.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.bean.Selection;

public interface SelectionListener<ItemData extends Selection>
{
    void onItemBound(SelectionAdapter<ItemData> adapter, ItemData data,
                     RecyclerView.ViewHolder holder, int position);

    void onItemClicked(SelectionAdapter<ItemData> adapter, ItemData clickItemData,
                       int position, boolean isAllowCancel);
}
