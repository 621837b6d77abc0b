/*
 * Holds the state for creating, loading and editing a visit record. Form data lives in a
 * NewVisitContent, which validateVisitContent checks before submitNewVisit or submitEditVisit
 * turns it into a flat string map and sends it through HttpHelper. loadEditVisitDetails fetches an
 * existing visit, and toNewVisitContent rebuilds a form from those details so the same form can be
 * edited. Each request publishes its outcome, a success or a failure wrapper, to its own LiveData,
 * which the screen observes.
 */
package com.ralvito.supplier.crm.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.util.ListUtils
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.bean.Contact
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.EditVisitDetails
import com.ralvito.supplier.crm.bean.EditVisitDetailsResponse
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinator
import com.ralvito.supplier.crm.bean.GetAreaEventBean
import com.ralvito.supplier.crm.bean.NewVisitContent
import com.ralvito.supplier.crm.bean.NewVisitResponse
import com.ralvito.supplier.crm.bean.VisitingObject
import com.ralvito.supplier.crm.base.ApiResponse
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.util.DateRange
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData

class VisitViewModel : ViewModel() {

    // 新增拜访
    val newVisitLiveData: LiveData<DataWrapper<NewVisitResponse>> by lazy { MutableLiveData<DataWrapper<NewVisitResponse>>() }
    // 获取拜访详情
    val getEditVisitDetailsLiveData: LiveData<DataWrapper<EditVisitDetailsResponse>> by lazy { MutableLiveData<DataWrapper<EditVisitDetailsResponse>>() }
    // 编辑拜访
    val editVisitLiveData: LiveData<DataWrapper<ApiResponse<Any>>> by lazy { MutableLiveData<DataWrapper<ApiResponse<Any>>>() }

    /**
     * 将 EditVisitDetails 转化为 NewVisitContent
     */
    fun toNewVisitContent(data: EditVisitDetails, interviewId: String?): NewVisitContent {
        // Every referenced item (object, contacts, executive, coordinators) is built with the flag
        // true, so the rebuilt form shows the saved choices as selected.
        val newVisitContent = NewVisitContent().apply {
            this.interviewId = interviewId
            this.visitingObject =
                VisitingObject(data.supplierId, data.supplierName, true)
            // Contact ids arrive as strings and are parsed with toInt, so a non-numeric id throws
            // NumberFormatException and no form is returned.
            this.contacts = data.contacts.map {
                Contact(it.contactId.toInt(), it.contactName, true)
            }.toMutableList()
            this.city = GetAreaEventBean(
                data.provinceName, data.cityName, data.districtName,
                data.provinceCode, data.cityCode, data.districtCode
            )
            this.addressByCity = data.position
            this.responseParamMapAllDay(data.allDayStatus)
            this.startTimestamp = data.startTime
            this.endTimestamp = data.endTime
            this.executive = ExecutiveOrCoordinator(data.userId, data.realName, true)
            // When the details carry no assistants, coordinators is left untouched and keeps
            // whatever default NewVisitContent gives it.
            if (ListUtils.isNotEmpty(data.assistants)) {
                this.coordinators = data.assistants.map {
                    ExecutiveOrCoordinator(it.assistantId, it.assistantName, true)
                }.toMutableList()
            }
            this.remarks = data.remark
        }
        return newVisitContent
    }

    /**
     * 提交新增拜访
     */
    fun submitNewVisit(visitContent: NewVisitContent) {
        // The map is built before the request, so later edits to visitContent do not change what
        // is sent.
        val paramsMap = visitContent.toRequestParams()

        HttpHelper.getInstance2()
            .request(ApiClient.getService().newVisit(paramsMap), object : ResultCallback<NewVisitResponse>() {
                override fun onError(message: String?, err: Throwable) {
                    newVisitLiveData.asMutableLiveData().value = DataWrapper.Factory.failure(err)
                }

                override fun onSuccess(data: NewVisitResponse) {
                    newVisitLiveData.asMutableLiveData().value = DataWrapper.Factory.create(data) as DataWrapper<NewVisitResponse>
                }
            }, true)
    }

    /**
     * 加载拜访详情
     */
    fun loadEditVisitDetails(interviewId: String) {
        // On success the whole response is wrapped, not just the details inside it; a caller then
        // passes the details to toNewVisitContent.
        HttpHelper.getInstance2()
            .request(ApiClient.getService().getEditVisitDetails(interviewId), object : ResultCallback<EditVisitDetailsResponse>() {
                override fun onError(message: String?, err: Throwable) {
                    getEditVisitDetailsLiveData.asMutableLiveData().value = DataWrapper.Factory.failure(err)
                }

                override fun onSuccess(data: EditVisitDetailsResponse) {
                    getEditVisitDetailsLiveData.asMutableLiveData().value = DataWrapper.Factory.create(data) as DataWrapper<EditVisitDetailsResponse>
                }
            }, true)
    }

    /**
     * 提交编辑拜访
     */
    fun submitEditVisit(visitContent: NewVisitContent) {
        val paramsMap = visitContent.toRequestParams()

        HttpHelper.getInstance2()
            .request(ApiClient.getService().editVisit(paramsMap), object : ResultCallback<ApiResponse<Any>>() {
                override fun onError(message: String?, err: Throwable) {
                    editVisitLiveData.asMutableLiveData().value = DataWrapper.Factory.failure(err)
                }

                override fun onSuccess(data: ApiResponse<Any>) {
                    editVisitLiveData.asMutableLiveData().value = DataWrapper.Factory.create(data)
                }
            }, true)
    }

    /**
     * 校验拜访内容
     */
    fun validateVisitContent(visitContent: NewVisitContent, context: Context): Boolean {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast
        // naming the first missing or bad field and the method returns false.
        if (!visitContent.existVisitingObject()) {
            showSelectHint(context, R.string.fk)
            return false
        }

        if (visitContent.contacts.isNullOrEmpty()) {
            showSelectHint(context, R.string.bv)
            return false
        }

        if (visitContent.city == null || visitContent.addressByCity.isNullOrEmpty()) {
            ToastUtils.showToast(context, context.getString(R.string.ej))
            return false
        }

        if (visitContent.startTimestamp == null) {
            showSelectHint(context, R.string.f5)
            return false
        }

        if (visitContent.endTimestamp == null) {
            showSelectHint(context, R.string.c_)
            return false
        }

        // The two checks above return on null, so these non-null assertions cannot throw here.
        // Equal start and end times are rejected before any day or range checks.
        if (visitContent.startTimestamp!! == visitContent.endTimestamp!!) {
            ToastUtils.showToast(context, context.getString(R.string.f6))
            return false
        }

        val rangeTime = DateRange(visitContent.startTimestamp, visitContent.endTimestamp)

        // The same-day check comes before isInvalid, so a range that spans two days reports the
        // day message even if it would also be invalid.
        if (!rangeTime.isSameDay) {
            ToastUtils.showToast(context, context.getString(R.string.fc))
            return false
        }

        if (rangeTime.isInvalid) {
            ToastUtils.showToast(context, context.getString(R.string.ca))
            return false
        }

        if (visitContent.executive == null) {
            showSelectHint(context, R.string.cl)
            return false
        }

        return true
    }

    /**
     * Prefixes a fixed select prompt to the resource text, so each select hint reads as a request
     * to pick that field.
     */
    private fun showSelectHint(context: Context, stringId: Int) {
        val errorMsg = String.format("请选择%s", context.getString(stringId))
        ToastUtils.showToast(context, errorMsg)
    }

    /**
     * Builds nullable values first, then removes the nulls, so optional fields are omitted from
     * the request rather than sent empty.
     */
    private fun NewVisitContent.toRequestParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String?>()
        params["interviewId"] = interviewId
        params["supplierId"] = visitingObject?.supplierId.toString()
        params["clueId"] = visitingObject?.clueId.toString()
        // Ids are comma-joined in list order; contacts with ids 3 and 7 give "3,7". A null
        // contacts list leaves the value null, and the key is dropped.
        params["contactIds"] = contacts?.map { contact -> contact.contactId }?.joinToString(",")
        params["provinceCode"] = city?.provinceCode
        params["cityCode"] = city?.cityCode
        params["districtCode"] = city?.districtCode
        params["position"] = addressByCity
        params["allDayStatus"] = allDayMapRequestParam().toString()
        params["startTime"] = startTimestamp?.toString()
        params["endTime"] = endTimestamp?.toString()
        params["userId"] = executive?.userId.toString()
        // assistantId is added only when coordinators is non-empty, so an edit that clears every
        // coordinator sends no assistantId key at all.
        if (ListUtils.isNotEmpty(coordinators)) {
            params["assistantId"] = coordinators?.map { coordinator -> coordinator.userId }?.joinToString(",")
        }
        params["remark"] = remarks

        // drop entries whose value is null
        return params.filterValues { it != null }.map { it.key to it.value!! }.toMap(mutableMapOf())
    }
}
