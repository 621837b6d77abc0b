/*
 * Form screen that either creates a visit or edits one loaded by interviewId, keeping every
 * entered value in a single NewVisitContent. Picker screens and dialogs opened from the rows send
 * their choices back over EventBus. The onEvent handlers write those choices into content and
 * refresh the matching row. The view model loads and saves, and its LiveData observers dismiss the
 * progress dialog and report errors; on success they post an EventVisitEdit and close the screen.
 * onSubmit copies the two free-text fields into content just before validation, since all other
 * fields are written there as they are picked.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.util.EmojiInputFilter
import com.util.KeyboardUtils
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.EventVisitEdit
import com.ralvito.supplier.crm.bean.GetAreaEventBean
import com.ralvito.supplier.crm.bean.NewVisitContent
import com.ralvito.supplier.crm.bean.VisitingObject
import com.ralvito.supplier.crm.paging.ExecutiveDataSource.ExecutiveRole
import com.ralvito.supplier.crm.ui.datetime.DateTimePickerDialog
import com.ralvito.supplier.crm.ui.view.AddressItem
import com.ralvito.supplier.crm.ui.view.AreaPickerDialog
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.util.DateParts
import com.ralvito.supplier.crm.util.DateRange
import com.ralvito.supplier.crm.util.DateUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.VisitViewModel
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新建 / 编辑拜访 页面
 */
class NewVisitActivity : ToolbarBaseActivity() {
    /**
     * Each start overload sets at most one extra. readIntent decides edit mode by interviewId
     * alone, so the visiting object and day extras are read only in create mode.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NewVisitActivity::class.java))
        }

        fun start(context: Context, visitingObject: VisitingObject) {
            context.startActivity(Intent(context, NewVisitActivity::class.java).apply {
                putExtra("visitingObject", visitingObject)
            })
        }

        fun start(context: Context, interviewId: String) {
            context.startActivity(Intent(context, NewVisitActivity::class.java).apply {
                putExtra("interviewId", interviewId)
            })
        }

        fun startWithTime(context: Context, selectedDayMillis: Long) {
            context.startActivity(Intent(context, NewVisitActivity::class.java).apply {
                putExtra("selectedDayMillis", selectedDayMillis)
            })
        }
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(VisitViewModel::class.java)
    }

    /**
     * content is replaced as a whole when edit details load, so handlers read the property at use
     * time rather than holding an earlier instance.
     */
    private var content = NewVisitContent()
    private var interviewId: String? = null
    /**
     * Day used when no start time is set yet. It defaults to now and is overridden by the
     * selectedDayMillis extra.
     */
    private var selectedDayMillis = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_visit)
        setRightTextRes(R.string.save)
        // Registration lasts from onCreate to onDestroy, so the handlers still receive events
        // while picker screens are on top.
        EventBus.getDefault().register(this)
        // readIntent may start the edit load before observeData adds its observers; LiveData still
        // delivers the latest value to those observers once the screen is started.
        readIntent()
        initListeners()
        observeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun readIntent() {
        interviewId = intent.getStringExtra("interviewId")
        if (interviewId == null) {
            setToolbarTitleRes(R.string.du)
            selectedDayMillis = intent.getLongExtra("selectedDayMillis", System.currentTimeMillis())
            intent.getParcelableExtra<VisitingObject>("visitingObject")?.let {
                content.visitingObject = it
                findViewById<VisitItem>(R.id.itemVisitingObject).setTextByRight(it.supplierName)
            }
        } else {
            setToolbarTitleRes(R.string.visit_edit_title)
            // The getEditVisitDetailsLiveData observer dismisses this dialog on success or
            // failure.
            showProgressDialog()
            viewModel.loadEditVisitDetails(interviewId!!)
        }
    }

    private fun initListeners() {
        // Remark input passes through EmojiInputFilter and then a 100-character limit.
        findViewById<EditText>(R.id.editRemark).filters =
            arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(100))

        findViewById<VisitItem>(R.id.itemVisitingObject).setOnClickAction {
            // The current visiting object, if any, is passed on as a one-item list; otherwise null
            // is passed.
            VisitingObjectActivity.start(this, content.visitingObject?.let { arrayListOf(it) })
        }
        findViewById<VisitItem>(R.id.itemContact).setOnClickAction {
            // Contacts are listed per supplier, so the visiting object comes first.
            val visitingObject = content.visitingObject
            if (visitingObject == null) {
                ToastUtils.showToast(this, getString(R.string.visit_pick_object_first))
                return@setOnClickAction
            }
            ContactActivity.start(this, content.contacts?.let { ArrayList(it) }, visitingObject.supplierId.toString())
        }
        findViewById<AddressItem>(R.id.itemAddress).setOnClickListener {
            KeyboardUtils.hideKeyboard(this, findViewById<AddressItem>(R.id.itemAddress))
            AreaPickerDialog.Companion.newInstance("", "", "").show(supportFragmentManager, "area")
        }
        // isSelected still holds the state from before this tap. A selected row clears both times,
        // while an unselected one fills the whole day: a start of 14:30 becomes 00:00 to 23:59 of
        // that day, and with no start, the day of selectedDayMillis is used.
        findViewById<VisitItem>(R.id.itemAllDay).setOnClickAction {
            if (findViewById<VisitItem>(R.id.itemAllDay).isSelected) {
                content.startTimestamp = null
                content.endTimestamp = null
            } else {
                // 全天: the chosen day from 00:00 to 23:59
                val parts = DateParts(Date(content.startTimestamp ?: selectedDayMillis))
                content.startTimestamp = DateUtils.parseDateTimeMinute(DateTimePickerDialog.formatDateTime(parts.year, parts.month, parts.day, 0, 0))
                content.endTimestamp = DateUtils.parseDateTimeMinute(DateTimePickerDialog.formatDateTime(parts.year, parts.month, parts.day, 23, 59))
            }
            // showTimeRange derives isAllDay and the row's selected state from the timestamps,
            // rather than flipping them.
            showTimeRange()
        }
        findViewById<VisitItem>(R.id.itemStartTime).setOnClickAction { showDatePicker(true) }
        findViewById<VisitItem>(R.id.itemEndTime).setOnClickAction { showDatePicker(false) }
        findViewById<VisitItem>(R.id.itemExecutive).setOnClickAction {
            ExecutiveOrCoordinatorActivity.start(this, content.executive?.let { arrayListOf(it) },
                ExecutiveRole.EXECUTIVE, supplierId(), null)
        }
        findViewById<VisitItem>(R.id.itemCoordinator).setOnClickAction {
            // The executive is left out of the coordinator list.
            ExecutiveOrCoordinatorActivity.start(this, content.coordinators?.let { ArrayList(it) },
                ExecutiveRole.COORDINATOR, supplierId(), content.executive?.userId?.toString())
        }
        setRightTextClickListener(View.OnClickListener { onSubmit() })
    }

    /**
     * Empty string, not null, when no visiting object is set, so the pickers always get a string.
     */
    private fun supplierId() = content.visitingObject?.supplierId?.toString() ?: ""

    /**
     * Called only with the data just stored in content, because showContacts, showTimeRange and
     * showCoordinators read content, not data.
     */
    private fun fillForm(data: NewVisitContent) {
        findViewById<VisitItem>(R.id.itemVisitingObject).setTextByRight(data.visitingObject?.supplierName)
        showContacts()
        data.city?.let {
            findViewById<AddressItem>(R.id.itemAddress).address = it.prov + "/" + it.city + "/" + it.town
        }
        findViewById<AddressItem>(R.id.itemAddress).addressDetail = data.addressByCity
        showTimeRange()
        findViewById<VisitItem>(R.id.itemExecutive).setTextByRight(data.executive?.name)
        showCoordinators()
        findViewById<EditText>(R.id.editRemark).setText(data.remarks)
    }

    private fun showContacts() {
        // Names are joined with 、; null contacts pass null to the row.
        findViewById<VisitItem>(R.id.itemContact).setTextByRight(content.contacts?.joinToString("、") { it.contactName })
    }

    private fun showCoordinators() {
        findViewById<VisitItem>(R.id.itemCoordinator).setTextByRight(content.coordinators?.joinToString("、") { it.name })
    }

    private fun showTimeRange() {
        findViewById<VisitItem>(R.id.itemStartTime).setTextByRight(DateUtils.formatDateTimeMinute(content.startTimestamp))
        findViewById<VisitItem>(R.id.itemEndTime).setTextByRight(DateUtils.formatDateTimeMinute(content.endTimestamp))
        // isAllDay is recomputed from the current range on every call, so changing either time
        // also updates the all-day row.
        content.isAllDay = DateRange(content.startTimestamp, content.endTimestamp).isFullDay
        findViewById<VisitItem>(R.id.itemAllDay).isSelected = content.isAllDay
    }

    private fun showDatePicker(isStart: Boolean) {
        // The picker opens at the field's own time, else at the start time, else at
        // selectedDayMillis. Opening the end time with only a 09:00 start set opens the dialog at
        // 09:00.
        val millis = (if (isStart) content.startTimestamp else content.endTimestamp)
            ?: content.startTimestamp ?: selectedDayMillis
        val parts = DateParts(Date(millis))
        DateTimePickerDialog().apply {
            setDateTime(parts.year, parts.month, parts.day, parts.hour, parts.minute, true, isStart)
        }.show(supportFragmentManager, "DateSelectDialog")
    }

    private fun onSubmit() {
        // Address detail and remarks are read from the views only here; every other field is
        // already in content.
        content.addressByCity = findViewById<AddressItem>(R.id.itemAddress).addressDetail
        content.remarks = findViewById<EditText>(R.id.editRemark).text.toString().trim()
        // A failed validation returns before any progress dialog is shown.
        if (!viewModel.validateVisitContent(content, this)) {
            return
        }
        // The observers in observeData dismiss this dialog on every response.
        showProgressDialog()
        // interviewId alone chooses between create and edit.
        if (interviewId == null) {
            viewModel.submitNewVisit(content)
        } else {
            viewModel.submitEditVisit(content)
        }
    }

    private fun observeData() {
        viewModel.getEditVisitDetailsLiveData.observe(this, Observer { wrapper ->
            dismissProgressDialog()
            // A success that carries no data is handled like a failure: the wrapper's error
            // message, if any, is shown and the form stays unchanged.
            if (wrapper.isFailure || wrapper.resp?.data == null) {
                ToastUtils.showToast(this, wrapper.err?.message)
                return@Observer
            }
            // content is replaced before fillForm, because fillForm's helpers read content.
            content = viewModel.toNewVisitContent(wrapper.resp!!.data, interviewId)
            fillForm(content)
        })

        viewModel.newVisitLiveData.observe(this, Observer { wrapper ->
            dismissProgressDialog()
            if (wrapper.isFailure) {
                ToastUtils.showToast(this, wrapper.err?.message)
                return@Observer
            }
            ToastUtils.showToast(this, "保存成功")
            // A new visit reports the interviewId the server returned, while an edit below reports
            // the one this screen was opened with.
            EventBus.getDefault().post(EventVisitEdit(wrapper.resp?.data?.interviewId, EventVisitEdit.VisitEditType.NEW))
            finish()
        })

        viewModel.editVisitLiveData.observe(this, Observer { wrapper ->
            dismissProgressDialog()
            if (wrapper.isFailure) {
                ToastUtils.showToast(this, wrapper.err?.message)
                return@Observer
            }
            ToastUtils.showToast(this, "保存成功")
            EventBus.getDefault().post(EventVisitEdit(interviewId, EventVisitEdit.VisitEditType.EDIT))
            finish()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VisitingObjectActivity.VisitingObjectEvent) {
        // Only the first selected object is used; an empty list changes nothing.
        if (event.data.isEmpty()) {
            return
        }
        // Contacts belong to the supplier, so a different supplier clears them.
        if (content.visitingObject?.supplierId != event.data[0].supplierId) {
            content.contacts = null
            showContacts()
        }
        content.visitingObject = event.data[0]
        findViewById<VisitItem>(R.id.itemVisitingObject).setTextByRight(event.data[0].supplierName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContactActivity.ContactSelectedEvent) {
        content.contacts = event.data
        showContacts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExecutiveOrCoordinatorActivity.SelectedEvent) {
        // An empty executive pick keeps the previous executive, while a coordinator pick always
        // replaces the list, even with an empty one.
        if (event.flag == ExecutiveRole.EXECUTIVE) {
            if (event.data.isEmpty()) {
                return
            }
            content.executive = event.data[0]
            findViewById<VisitItem>(R.id.itemExecutive).setTextByRight(event.data[0].name)
        } else {
            content.coordinators = event.data
            showCoordinators()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: GetAreaEventBean) {
        // NewTrailActivity, opened from the visiting object list, picks areas too: only a pick
        // made over this screen is taken.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        content.city = bean
        findViewById<AddressItem>(R.id.itemAddress).address = bean.prov + "/" + bean.city + "/" + bean.town
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DateTimePickerDialog.DateTimeEvent) {
        // The event's format(false) text is parsed as a Long and used directly as the timestamp;
        // event.flag sends it to start rather than end.
        val timeMs = event.format(false).toLong()
        if (event.flag) {
            content.startTimestamp = timeMs
        } else {
            content.endTimestamp = timeMs
        }
        showTimeRange()
    }
}
