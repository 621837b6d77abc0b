/*
 * Adds selection restore to paged lists whose items carry a selection id. Every page, first or
 * later, goes through selectMatching before the base class publishes it. A caller first sets a
 * listener and the items selected earlier. Each loaded item whose id equals a pending one is
 * marked selected, passed to the listener when it is a SingleSelectionListener or SelectionHelper,
 * and removed from the pending list. Each earlier selection is therefore matched at most once
 * across all pages, and once none remain, pages pass through unchanged.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.util.ListUtils;
import com.ralvito.supplier.crm.bean.Selection;
import com.ralvito.supplier.crm.ui.fragment.SelectionHelper;
import com.ralvito.supplier.crm.ui.fragment.SelectionListener;
import com.ralvito.supplier.crm.ui.fragment.SingleSelectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SelectionPagingDataSource<ItemData extends Selection> extends BaseListDataSource<ItemData> {

    /**
     * The listener is null until set. With no listener, matches are still marked and removed from
     * the pending list.
     */
    private SelectionListener<ItemData> selectionListener;
    /**
     * The list passed in is stored as is and shrinks as matches are found, so the caller's own
     * list object loses those entries too.
     */
    private ArrayList<ItemData> selectedItems;

    public final void setSelectionListener(SelectionListener<ItemData> listener) {
        this.selectionListener = listener;
    }

    public final void setSelectedItems(ArrayList<ItemData> items) {
        this.selectedItems = items;
    }

    /**
     * Marks loaded items that were selected before and removes them from the pending selection.
     */
    public final void selectMatching(List<? extends ItemData> result) {
        // Nothing happens when either the pending list or the page is empty.
        if (ListUtils.isNotEmpty(selectedItems) && ListUtils.isNotEmpty(result)) {
            for (Iterator<ItemData> iterator = selectedItems.iterator(); iterator.hasNext(); ) {
                Selection selected = iterator.next();
                Selection selectedMatching = null;
                // Each pending item scans the whole page, so 3 pending items against 20 loaded
                // ones cost up to 60 comparisons. The first equal id wins, and Objects.equals also
                // counts two null ids as equal.
                for (Selection candidate : result) {
                    if (Objects.equals(candidate.getSelectionId(), selected.getSelectionId())) {
                        selectedMatching = candidate;
                        break;
                    }
                }
                if (selectedMatching != null) {
                    selectedMatching.setSelected(true);
                    if (selectionListener != null) {
                        // A single-selection listener is called once per match, so with several
                        // matches the last call carries the last one found.
                        if (selectionListener instanceof SingleSelectionListener) {
                            ((SingleSelectionListener) selectionListener).setSelectedItem(selectedMatching);
                        }
                        if (selectionListener instanceof SelectionHelper) {
                            SelectionHelper helper = (SelectionHelper) selectionListener;
                            // Matches join the helper's selected list only when it has a max
                            // count. limitReached is then true exactly when the size equals that
                            // count, for example max 3 with 3 selected.
                            if (helper.getMaxCount() != null) {
                                helper.getSelected().add(selectedMatching);
                                helper.setLimitReached(helper.getMaxCount() == helper.getSelected().size());
                            }
                        }
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // keeps this earlier selection from matching again on later pages.
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void publishInitial(List<? extends ItemData> result, LoadInitialCallback<Integer, ItemData> callback) {

        // Flags are set before the base class publishes, so the items reach the list already
        // marked.
        selectMatching(result);

        super.publishInitial(result, callback);
    }

    @Override
    protected void publishRange(List<? extends ItemData> result, LoadParams<Integer> params, LoadCallback<Integer, ItemData> callback) {

        // Later pages get the same matching, so an earlier selection found only on page 3 is still
        // restored.
        selectMatching(result);

        super.publishRange(result, params, callback);
    }

}
