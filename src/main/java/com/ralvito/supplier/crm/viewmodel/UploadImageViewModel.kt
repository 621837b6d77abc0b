/*
 * Uploads one image file as a multipart form part and publishes the server's PicUploadModel, or
 * the error, into uploadImageLiveData for the UI to observe.
 */
package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.PicUploadModel
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadImageViewModel : ViewModel() {

    /**
     * 上传图片
     */
    val uploadImageLiveData: LiveData<DataWrapper<PicUploadModel?>> by lazy {
        MutableLiveData<DataWrapper<PicUploadModel?>>()
    }

    fun uploadImage(imagePath: String) {

        // The media type is fixed to image/jpeg whatever the file's extension. OkHttp reads the
        // file's bytes only when the request body is written, not at this line.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), File(imagePath))
        // The form field is named "file", and the full imagePath, directory included, is sent as
        // the part's filename.
        val part = MultipartBody.Part.createFormData("file", imagePath, requestBody)
        HttpHelper.getInstance2().request(
            ApiClient.getService().uploadImage(part),
            object : ResultCallback<PicUploadModel>() {
                override fun onSuccess(response: PicUploadModel) {
                    uploadImageLiveData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<PicUploadModel?>)
                }

                override fun onError(message: String?, err: Throwable) {
                    uploadImageLiveData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            true
        )
    }
}
