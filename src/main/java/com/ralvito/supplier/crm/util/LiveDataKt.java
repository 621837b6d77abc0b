package com.ralvito.supplier.crm.util;

import androidx.lifecycle.LiveData;

public final class LiveDataKt {
   public static final <T> androidx.lifecycle.MutableLiveData<T> asMutableLiveData(LiveData<T> liveData) {
      // A plain cast; it throws ClassCastException when liveData is not a MutableLiveData.
      return (androidx.lifecycle.MutableLiveData) liveData;
   }
}
