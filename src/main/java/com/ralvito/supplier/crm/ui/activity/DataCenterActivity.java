/*
 * Sets up a screen that registers a DataCenterTitleBinder for DataCenterTitle rows and a
 * DataCenterBinder for DataCenterItem rows on a MultiTypeAdapter, and gives the item binder the
 * shared ItemClickAction as its click callback.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.DataCenterItem;
import com.ralvito.supplier.crm.bean.DataCenterTitle;
import com.ralvito.supplier.crm.ui.adapter.DataCenterBinder;
import com.ralvito.supplier.crm.ui.adapter.DataCenterTitleBinder;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class DataCenterActivity extends AppCompatActivity {
   private final MultiTypeAdapter adapter = new MultiTypeAdapter();
   /**
    * Set once in the constructor to the shared ItemClickAction, which throws on a null item and
    * does nothing else.
    */
   private final Function1<DataCenterItem, Unit> itemClickListener;

   public DataCenterActivity() {
      this.itemClickListener = (Function1)ItemClickAction.instance;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ai);
      this.adapter.register(DataCenterTitle.class, (ItemViewBinder)(new DataCenterTitleBinder()));
      // The title binder takes no callback; only item rows receive the click function.
      this.adapter.register(DataCenterItem.class, (ItemViewBinder)(new DataCenterBinder(this.itemClickListener)));
   }
}
