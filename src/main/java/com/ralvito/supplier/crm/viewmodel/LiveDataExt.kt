package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvito.supplier.crm.util.LiveDataKt

/**
 * Kotlin form of LiveDataKt.asMutableLiveData, so view models can write to the LiveData they expose.
 */
fun <T> LiveData<T>.asMutableLiveData(): MutableLiveData<T> = LiveDataKt.asMutableLiveData(this)
