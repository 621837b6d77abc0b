/*
 * Removes messages or marks them read by id, and passes each server reply to observers through
 * LiveData. Both request methods follow one path. The id list is serialized with Gson into a JSON
 * array under the key "messageId", and the map is passed to the matching service call through
 * HttpHelper. The callback then wraps the reply or the error in a DataWrapper. Removal results go
 * only to msgRemove and read results only to msgRead, so observers of one stream never see the
 * other's outcome.
 */
package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.base.ApiResponse as BaseModel
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.MessageListBean
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData

import java.util.ArrayList

/**
 *  Description: 消息module viewModel
 */
class MessageViewModel : ViewModel() {

    val messageList: LiveData<MessageListBean> by lazy { MutableLiveData<MessageListBean>() }
    val msgRemove: LiveData<DataWrapper<BaseModel<Any?>?>> by lazy { MutableLiveData<DataWrapper<BaseModel<Any?>?>>() }
    val msgRead: LiveData<DataWrapper<BaseModel<Any?>?>> by lazy { MutableLiveData<DataWrapper<BaseModel<Any?>?>>() }

    fun removeMessages(msgIdList: ArrayList<String>) {
        // For ids a and b the parameter value is the string ["a","b"], and an empty list sends [].
        HttpHelper.getInstance().request(ApiClient.getService().removeNoticeDetail(HttpHelper.createParams()
            .putString("messageId",Gson().toJson(msgIdList)).toMap()), object : ResultCallback<BaseModel<Any>>() {
            override fun onSuccess(response: BaseModel<Any>) {
                msgRemove.asMutableLiveData().value = DataWrapper.Factory.create(response) as DataWrapper<BaseModel<Any?>?>
            }

            override fun onError(msg: String?, err: Throwable) {
                msgRemove.asMutableLiveData().value = DataWrapper.Factory.failure(err)
            }
        },false)
    }

    fun markMessagesRead(msgIdList: ArrayList<String>) {
        HttpHelper.getInstance().request(ApiClient.getService().markNoticeReading(HttpHelper.createParams()
            .putString("messageId",Gson().toJson(msgIdList)).toMap()), object : ResultCallback<BaseModel<Any>>() {
            override fun onSuccess(response: BaseModel<Any>) {
                // The cast gives the wrapper the nullable BaseModel<Any?>? type that msgRead
                // declares, as the removal callback does for msgRemove.
                msgRead.asMutableLiveData().value = DataWrapper.Factory.create(response) as DataWrapper<BaseModel<Any?>?>
            }

            override fun onError(msg: String?, err: Throwable) {
                msgRead.asMutableLiveData().value = DataWrapper.Factory.failure(err)
            }
        },false)
    }
}
