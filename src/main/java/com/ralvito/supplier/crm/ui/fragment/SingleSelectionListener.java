/*
 * Keeps at most one item selected. It remembers the selected item, learns preselected items as
 * they are bound, and on a click moves or clears the flag, refreshing the affected rows.
 */
package com.ralvito.supplier.crm.ui.fragment;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.bean.Selection;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 在selection选项item有新数据绑定时判断选中状态。
 */
public final class SingleSelectionListener<ItemData extends Selection>
        implements SelectionListener<ItemData>
{
    /**
     * The item currently holding the selection, or null. setSelectedItem replaces it without
     * changing any flag or refreshing any row.
     */
    private ItemData selectedItem;

    public final void setSelectedItem(ItemData selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onItemClicked(SelectionAdapter<ItemData> adapter,
                              ItemData clickItemData,
                              int position, boolean isAllowCancel)
    {
        PagedList<ItemData> list = adapter.getCurrentList();
        if(list == null)
        {
            // Throws NullPointerException when the adapter has no current list.
            Intrinsics.throwNpe();
        }
        PagedList<ItemData> currentList = list;

        if(selectedItem != null)
        {
            // 与之前选中的是同一个item
            if(Intrinsics.areEqual(selectedItem, clickItemData))
            {
                // 是否允许取消，不允许则不做任何操作
                if(!isAllowCancel)
                {
                    return;
                }

                // 取消选中
                clickItemData.setSelected(false);
                // Setting this to null makes the assignment below leave no item selected.
                clickItemData = null;
            } else
            {
                // 取消旧的选中状态
                ItemData item = selectedItem;
                if(item != null)
                {
                    item.setSelected(false);
                }

                // The old row is refreshed only if it is still in the current list, since indexOf
                // gives -1 otherwise. Example: A is selected at 2 and B is clicked at 5. A is
                // cleared and row 2 refreshed, then B is set and row 5 is refreshed below.
                int strUnitIndex = currentList.indexOf(selectedItem);
                if(strUnitIndex != -1)
                {
                    adapter.notifyItemChanged(strUnitIndex);
                }

                // 设置当前点击的item为选中
                clickItemData.setSelected(true);
            }
        } else
        {
            // 暂无选中的item，选中点击item
            clickItemData.setSelected(true);
        }

        selectedItem = clickItemData;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemBound(SelectionAdapter<ItemData> adapter,
                            ItemData data,
                            RecyclerView.ViewHolder holder,
                            int position)
    {
        if(data.isSelected())
        {
            // The last bound item with its flag set becomes the tracked selection.
            selectedItem = data;
        }
    }
}
