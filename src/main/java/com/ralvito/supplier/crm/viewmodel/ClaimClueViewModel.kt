/*
 * Sends a claim request for one supplier and publishes the outcome through a single LiveData.
 * claimClue starts the request through HttpHelper. The callback wraps either the parsed response
 * or the error in a DataWrapper and sets it as the value, so success and failure reach observers
 * on the same stream.
 */
package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.MockBase
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData

/**
 *  Description: 认领推荐线索viewModel
 */
class ClaimClueViewModel : ViewModel() {

    /**
     * Declared as LiveData but created as MutableLiveData on first access, so the callbacks below
     * can write to it through asMutableLiveData.
     */
    val claimClueLiveData: LiveData<DataWrapper<MockBase?>> by lazy { MutableLiveData<DataWrapper<MockBase?>>() }

    fun claimClue(supplierId: String) {
        HttpHelper.getInstance().request(ApiClient.getService().claimSupplier(supplierId), object : ResultCallback<MockBase>(){
            override fun onSuccess(response: MockBase) {
                // The cast turns the wrapper into the nullable MockBase? form that the LiveData's
                // declared type uses.
                claimClueLiveData.asMutableLiveData().value = DataWrapper.Factory.create(response) as DataWrapper<MockBase?>
            }

            override fun onError(msg: String?, err: Throwable) {
                claimClueLiveData.asMutableLiveData().value = DataWrapper.Factory.failure(err)
            }

        }, false)
    }
}
