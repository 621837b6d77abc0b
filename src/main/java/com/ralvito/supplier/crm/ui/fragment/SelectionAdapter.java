/*
 * Base RecyclerView paging adapter for lists whose items carry a selected flag. The constructor
 * picks a selection strategy from the type's max count. Each bind paints the item's flag onto the
 * row, reports the item to the strategy, and installs a click handler. That handler first lets the
 * strategy change the selection, then calls the optional external listener. Subclasses fill in the
 * row content through bindItem.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.view.View;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.paging.PagingAdapter;
import com.ralvito.supplier.crm.bean.Selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 可选列表的adapter，可管理选择状态。
 */
public abstract class SelectionAdapter<ItemData extends Selection> extends PagingAdapter<ItemData, RecyclerView.ViewHolder>
{
    private final Selection.Type                                     selectionType;
    private       Function2<? super ItemData, ? super Integer, Unit> onItemClickListener;
    private final SelectionListener<ItemData>                        strategy;

    public SelectionAdapter(final Selection.Type type, final Function0<Unit> retryCallback)
    {
        // Items count as the same row when their selection ids are equal. Contents compare only
        // text, so a change limited to the selected flag does not count as a content change.
        super(new DiffUtil.ItemCallback<ItemData>()
        {
            @Override
            public boolean areItemsTheSame(ItemData oldItem, ItemData newItem)
            {
                return Intrinsics.areEqual(oldItem.getSelectionId(), newItem.getSelectionId());
            }

            @Override
            public boolean areContentsTheSame(ItemData oldItem, ItemData newItem)
            {
                return Intrinsics.areEqual(oldItem.getText(), newItem.getText());
            }
        }, retryCallback);
        selectionType = type;
        // A max of exactly 1 gives SingleSelectionListener. A null max or any other value, such as
        // 3, gives SelectionHelper built with that max.
        Integer max = selectionType.getMax();
        // 根据配置选择对应的回调接口实现类，最多只能选一个时使用单选
        strategy = max == null || max.intValue() != 1
                ? new SelectionHelper<>(selectionType.getMax())
                : new SingleSelectionListener<>();
    }

    public final void setOnItemClickListener(Function2<? super ItemData, ? super Integer, Unit> listener)
    {
        this.onItemClickListener = listener;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, ItemData item);

    @Override
    public void onCurrentListChanged(PagedList<ItemData> previousList, PagedList<ItemData> currentList)
    {
        super.onCurrentListChanged(previousList, currentList);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // getItem can return null for a position whose page is not loaded yet, and such a row is
        // left without binding.
        final ItemData data = getItem(position);
        if(data != null)
        {
            // 设置选中状态UI
            holder.itemView.setSelected(data.isSelected());

            // 绑定时交给strategy记录已选中的item
            strategy.onItemBound(this, data, holder, position);

            // The click handler captures the item and position from this bind. The strategy
            // updates flags before the external listener runs, so the listener sees the new state.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View aView)
                {
                    // 点击事件统一交给strategy处理
                    strategy.onItemClicked(SelectionAdapter.this, data, position, selectionType.isCancel());
                    Function2<? super ItemData, ? super Integer, Unit> listener = onItemClickListener;
                    if(listener != null)
                    {
                        listener.invoke(data, position);
                    }
                }
            });

            // 具体绑定数据交给子类去做
            bindItem(holder, position, data);
        }
    }

    public final SelectionListener<ItemData> getStrategy()
    {
        return strategy;
    }

}
