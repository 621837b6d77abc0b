/*
 * Sends the schedule screens' server requests. Each public method issues one request through
 * HttpHelper.getInstance2() and ApiClient's service. Its callback then writes either a DataWrapper
 * built from the response or a failure wrapping the error into a LiveData that the UI observes.
 * Adding and updating share one parameter builder and write into the same scheduleAddEditData, so
 * observers receive both kinds of result in one stream. The detail load, deletion and monthly
 * schedule each have their own LiveData.
 */
package com.ralvito.supplier.crm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.bean.AddEditSchduleBean
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.MockBase
import com.ralvito.supplier.crm.bean.NewScheduleContent
import com.ralvito.supplier.crm.bean.RepScheduleBean
import com.ralvito.supplier.crm.bean.ScheduleBean
import com.ralvito.supplier.crm.bean.ScheduleTimeBean
import com.ralvito.supplier.crm.viewmodel.asMutableLiveData
import java.util.HashMap

class ScheduleViewModel : ViewModel() {

    private val scheduleData by lazy { MutableLiveData<DataWrapper<ScheduleBean>>() }

    /**
     * Flattens a NewScheduleContent into the string map that both addSchedule and updateSchedule
     * send. Every non-string field goes through toString, so the server receives each value's text
     * form rather than a typed value.
     */
    private fun buildScheduleParams(newScheduleContent: NewScheduleContent): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["schedulerTitle"] = newScheduleContent.schedulerTitle
        // The all-day flag is not sent directly; it is the result of allDayMapRequestParam() on
        // the content, turned into text.
        params["allDayStatus"] = newScheduleContent.allDayMapRequestParam().toString()
        params["startTime"] = newScheduleContent.startTime.toString()
        params["endTime"] = newScheduleContent.endTime.toString()
        params["remark"] = newScheduleContent.remark
        // schedulerId is included for adds as well as updates, so whatever the content holds there
        // is sent even when creating a new schedule.
        params["schedulerId"] = newScheduleContent.schedulerId.toString()
        return params
    }

    /**
     * Shared result stream for addSchedule and updateSchedule. It is exposed read-only and written
     * only through asMutableLiveData in those two callbacks. It is created lazily on first access.
     */
    val scheduleAddEditData: LiveData<DataWrapper<AddEditSchduleBean>> by lazy {
        MutableLiveData<DataWrapper<AddEditSchduleBean>>()
    }

    fun addSchedule(newScheduleContent: NewScheduleContent) {
        val requestParams: Map<String, String> = buildScheduleParams(newScheduleContent)

        // The callback wraps the response with DataWrapper.Factory.create or the error with
        // DataWrapper.Factory.failure. The create result is cast to the element type this LiveData
        // holds. Every method in this class passes false as the last argument.
        HttpHelper.getInstance2().request(
            ApiClient.getService().addSchedule(requestParams),
            object : ResultCallback<com.ralvito.supplier.crm.bean.AddEditSchduleBean>() {
                override fun onSuccess(response: com.ralvito.supplier.crm.bean.AddEditSchduleBean) {
                    scheduleAddEditData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<AddEditSchduleBean>)
                }

                override fun onError(message: String?, err: Throwable) {
                    scheduleAddEditData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            false
        )
    }


    val scheduleDetilsData: LiveData<DataWrapper<RepScheduleBean>> by lazy {
        MutableLiveData<DataWrapper<RepScheduleBean>>()
    }

    /**
     * Requests one schedule by id, sent as a single-entry map built by HttpHelper.newParams(), and
     * publishes the result into scheduleDetilsData.
     */
    fun loadScheduleDetails(schedulerId: String) {
        val requestParams: Map<String, String> =
            HttpHelper.newParams().put("schedulerId", schedulerId).build()

        HttpHelper.getInstance2().request(
            ApiClient.getService().getScheduleDetail(requestParams),
            object : ResultCallback<com.ralvito.supplier.crm.bean.RepScheduleBean>() {
                override fun onSuccess(response: com.ralvito.supplier.crm.bean.RepScheduleBean) {
                    scheduleDetilsData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<RepScheduleBean>)
                }

                override fun onError(message: String?, err: Throwable) {
                    scheduleDetilsData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            false
        )
    }


    /**
     * Uses the same parameters and the same target LiveData as addSchedule, with only the service
     * endpoint differing. A screen that both adds and edits therefore cannot tell from the value
     * alone which request produced it.
     */
    fun updateSchedule(newScheduleContent: NewScheduleContent) {
        val requestParams: Map<String, String> = buildScheduleParams(newScheduleContent)

        HttpHelper.getInstance2().request(
            ApiClient.getService().updateSchedule(requestParams),
            object : ResultCallback<AddEditSchduleBean>() {
                override fun onSuccess(response: AddEditSchduleBean) {
                    scheduleAddEditData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<AddEditSchduleBean>)
                }

                override fun onError(message: String?, err: Throwable) {
                    scheduleAddEditData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            false
        )
    }

    /**
     * The element type is a nullable MockBase, while the success callback receives a non-null
     * MockBase and casts the wrapped value up to this type.
     */
    val deleteScheduleLiveData: LiveData<DataWrapper<MockBase?>> by lazy {
        MutableLiveData<DataWrapper<MockBase?>>()
    }

    /**
     * Unlike add and update, the id is passed straight to removeSchedule rather than being put
     * into a parameter map.
     */
    fun deleteSchedule(schedulerId: String) {
        HttpHelper.getInstance2().request(
            ApiClient.getService().removeSchedule(schedulerId),
            object : ResultCallback<MockBase>() {
                override fun onSuccess(response: MockBase) {
                    deleteScheduleLiveData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<MockBase?>)
                }

                override fun onError(message: String?, err: Throwable) {
                    deleteScheduleLiveData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.failure(err))
                }
            },
            false
        )

    }

    val scheduleTimeData: LiveData<DataWrapper<ScheduleTimeBean>> by lazy {
        MutableLiveData<DataWrapper<ScheduleTimeBean>>()
    }

    /**
     * 加载日程
     */
    fun loadScheduleTime(time: Long, type: Int = 0) {
        // Sends time under the key "date" through newParams().put. Each response is a new setValue
        // on scheduleTimeData, so it replaces whatever month was published before.
        HttpHelper.getInstance2().request(
            ApiClient.getService().getMonthlySchedule(
                HttpHelper.newParams()
                    .put("date", time)
                    .build()
            ),
            object : ResultCallback<ScheduleTimeBean>() {
                override fun onSuccess(response: ScheduleTimeBean) {
                    scheduleTimeData.asMutableLiveData()
                        .setValue(DataWrapper.Factory.create(response) as DataWrapper<ScheduleTimeBean>)
                }

                override fun onError(message: String?, err: Throwable) {
                    scheduleTimeData.asMutableLiveData().setValue(DataWrapper.Factory.failure(err))
                }
            },
            false
        )
    }
}
