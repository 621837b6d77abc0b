/*
 * Tracks which list items are selected, with an optional maximum, for a SelectionAdapter that
 * reports clicks and binds to this listener. onItemClicked toggles an item, keeps the selected
 * list and the limitReached flag in step, and tells the adapter which rows to redraw. onItemBound
 * then colors each row's text: once the limit is reached, unselected rows turn light grey and
 * selected rows stay dark. The selected list is created lazily on first access and is the same
 * list on every later access.
 */
package com.ralvito.supplier.crm.ui.fragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.Selection;
import com.ralvito.supplier.crm.util.ToastUtils;

import java.util.ArrayList;

/**
 * Assistant class to handle user display selection display & selected object list
 * Currently this should be notified when selection is changed
 * and when views display should altered when selection changes
 */
public final class SelectionHelper<ItemData extends Selection> implements SelectionListener<ItemData> {
  /**
   * A null maxCount means there is no limit and the selected list is never changed by clicks.
   */
  private final Integer maxCount;
  /**
   * True exactly when the selected list has reached maxCount through clicks, unless changed with
   * setLimitReached.
   */
  private boolean limitReached;
  private final int selectedColor;
  private final int unselectedColor;

  private final Lazy selectedLazy;

  public final ArrayList<ItemData> getSelected() {
    Lazy localProperty1 = this.selectedLazy;
    kotlin.reflect.KProperty property = propertyRefs[0];
    return (ArrayList<ItemData>) localProperty1.getValue();
  }

  @Override
  public void onItemClicked(SelectionAdapter<ItemData> adapter, ItemData clickItemData, int index, boolean flag) {
    // The new state is the inverse of the item's current flag.
    boolean isSelected = !clickItemData.isSelected();
    if (this.maxCount != null) {
      if (isSelected) {
        // When the limit is already reached, a new selection is refused with a toast and the item
        // stays unselected.
        if ((this.limitReached)) {
          ToastUtils.showToast(App.Companion.getContext(), "最多选择" + this.maxCount + "个");
          return;
        }

        this.getSelected().add(clickItemData);
        clickItemData.setSelected(isSelected);
        // For example, with maxCount 3 the third selection makes size 3, sets the flag and redraws
        // every row so unselected rows turn grey; earlier selections redraw only the clicked row.
        if (this.getSelected().size() == this.maxCount) {
          this.limitReached = true;
          adapter.notifyDataSetChanged();
        } else {
          adapter.notifyItemChanged(index);
        }
        return;
      } else {
        // The old flag is saved because deselecting always clears it, and a full redraw is needed
        // only if rows were greyed before.
        boolean tmpReachedLimits = this.limitReached;
        this.getSelected().remove(clickItemData);
        clickItemData.setSelected(isSelected);
        this.limitReached = false;
        if (tmpReachedLimits) {
          adapter.notifyDataSetChanged();
        } else {
          adapter.notifyItemChanged(index);
        }
        return;
      }
    } else {
      // Without a limit only the item's flag is toggled, and the single row is redrawn below.
      clickItemData.setSelected(isSelected);
    }
    adapter.notifyItemChanged(index);
  }

  @Override
  public void onItemBound(SelectionAdapter<ItemData> adapter, ItemData data, RecyclerView.ViewHolder holder, int position) {
    TextView text;
    int color;
    // Once the limit is reached, unselected items are greyed out
    if (this.limitReached) {
      View itemView = holder.itemView;
      text = (TextView) itemView.findViewById(ResourceIds.ViewIds.textView);
      if (data.isSelected()) {
        color = this.selectedColor;
      } else {
        color = this.unselectedColor;
      }
    } else {
      View itemView = holder.itemView;
      text = (TextView) itemView.findViewById(ResourceIds.ViewIds.textView);
      color = this.selectedColor;
    }
    text.setTextColor(color);
  }

  /**
   * Only sets the flag; the caller must refresh the adapter for row colors to change.
   */
  public final void setLimitReached(boolean limitReached) {
    this.limitReached = limitReached;
  }

  public SelectionHelper(
      Integer maxCount) {
    this.maxCount = maxCount;
    this.limitReached = false;
    // Dark text for normal and selected rows, light grey for unselected rows once the limit is
    // reached.
    this.selectedColor = Color.parseColor("#333333");
    this.unselectedColor = Color.parseColor("#cccccc");
    // The list is created by ArrayListFactory on the first getSelected call.
    this.selectedLazy = LazyKt.lazy((kotlin.jvm.functions.Function0) SelectionHelper.ArrayListFactory.instance);
  }

  public final Integer getMaxCount() {
    return maxCount;
  }

  /**
   * Singleton Kotlin no-argument function that returns a new empty ArrayList each time it is
   * invoked.
   */
  static final class ArrayListFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SelectionHelper.ArrayListFactory instance = new SelectionHelper.ArrayListFactory();

    ArrayListFactory() {
      super(0);
    }

    public final ArrayList createList() {
      return new ArrayList();
    }

    @Override
    public Object invoke() {
      return (Object) this.createList();
    }
  }

  /**
   * Property reference for "selected", indexed by getSelected as element 0.
   */
  static final kotlin.reflect.KProperty[] propertyRefs = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty) Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SelectionHelper.class), "selected", "getSelected()Ljava/util/ArrayList;"))};
}
