/*
 * Loads, completes and deletes a single visit identified by interviewId, each through one request
 * on the shared HttpHelper. Each method writes only to its own LiveData: details go to
 * visitDetailsLiveData, the clock-in result to completeVisitLiveData and deletion to
 * deleteVisitLiveData. Each of these holds either a wrapped response or a wrapped error. All three
 * methods pass true as the helper's last argument.
 */
package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.base.ApiResponse
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.EditVisitDetailsResponse
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData

class VisitDetailsViewModel : ViewModel() {

    /**
     * 拜访详情
     */
    val visitDetailsLiveData: LiveData<DataWrapper<EditVisitDetailsResponse?>> by lazy {
        MutableLiveData<DataWrapper<EditVisitDetailsResponse?>>()
    }

    /**
     * 完成拜访
     */
    val completeVisitLiveData: LiveData<DataWrapper<ApiResponse<Any>>> by lazy {
        MutableLiveData<DataWrapper<ApiResponse<Any>>>()
    }

    /**
     * 删除拜访
     */
    val deleteVisitLiveData: LiveData<DataWrapper<ApiResponse<Any>>> by lazy {
        MutableLiveData<DataWrapper<ApiResponse<Any>>>()
    }


    /**
     * Fetches the visit by id through getInterviewMessages. The success value is cast to the
     * nullable element type that visitDetailsLiveData declares.
     */
    fun loadVisitDetails(interviewId: String) {
        HttpHelper.getInstance2().request(
            ApiClient.getService().getInterviewMessages(interviewId),
            object : ResultCallback<EditVisitDetailsResponse>() {
                override fun onSuccess(response: EditVisitDetailsResponse) {
                    visitDetailsLiveData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<EditVisitDetailsResponse?>)
                }

                override fun onError(message: String?, err: Throwable) {
                    visitDetailsLiveData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            true
        )
    }

    /**
     * Sends the five strings unchanged under keys that match the parameter names. No argument is
     * checked, so an empty string is sent as an empty value.
     */
    fun completeVisit(
        clockType: String,
        interviewId: String,
        content: String,
        interviewPicture: String,
        position: String,
    ) {
        // mapOf keeps insertion order, so the parameters iterate in the order listed here.
        val requestParams = mapOf(
            "clockType" to clockType,
            "interviewId" to interviewId,
            "content" to content,
            "interviewPicture" to interviewPicture,
            "position" to position,
        )
        // The callback's type is the generic ApiResponse itself, so create needs no cast here,
        // unlike in loadVisitDetails.
        HttpHelper.getInstance2().request(
            ApiClient.getService().clockInterview(requestParams),
            object : ResultCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>) {
                    completeVisitLiveData.asMutableLiveData().setValue(DataWrapper.Factory.create(response))
                }

                override fun onError(message: String?, err: Throwable) {
                    completeVisitLiveData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            true
        )
    }

    /**
     * Passes the id straight to removeInterview and publishes the whole ApiResponse wrapped in a
     * DataWrapper, or the failure.
     */
    fun deleteVisit(interviewId: String) {
        HttpHelper.getInstance2().request(
            ApiClient.getService().removeInterview(interviewId),
            object : ResultCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>) {
                    deleteVisitLiveData.asMutableLiveData().setValue(DataWrapper.Factory.create(response))
                }

                override fun onError(message: String?, err: Throwable) {
                    deleteVisitLiveData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            true
        )
    }

}
