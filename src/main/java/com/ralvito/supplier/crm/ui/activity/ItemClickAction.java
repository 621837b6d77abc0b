/*
 * Provides one shared one-argument function for DataCenterItem clicks; invoke casts its argument,
 * forwards it to onItemClick and returns Unit.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.ralvito.supplier.crm.bean.DataCenterItem;

final class ItemClickAction extends Lambda implements Function1 {
   /**
    * Shared instance that DataCenterActivity's constructor uses as its item click listener.
    */
   public static final ItemClickAction instance = new ItemClickAction();

   ItemClickAction() {
      super(1);
   }

   @Override
   public Object invoke(Object item) {
      this.onItemClick((DataCenterItem)item);
      return Unit.INSTANCE;
   }

   // Item clicks only check their argument and trigger nothing else.
   public final void onItemClick(DataCenterItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
   }
}
