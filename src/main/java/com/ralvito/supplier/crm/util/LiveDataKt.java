package com.ralvito.supplier.crm.util;

import androidx.lifecycle.LiveData;

public final class LiveDataKt {
   public static final <T> androidx.lifecycle.q<T> asMutableLiveData(LiveData<T> liveData) {
      // A plain cast; it throws ClassCastException when liveData is not a q.
      return (androidx.lifecycle.q) liveData;
   }
}
