/*
 * Runs the create-or-edit screen for one schedule entry. The mode comes from the launching intent:
 * add mode starts from a chosen day, and edit mode loads the entry through ScheduleViewModel and
 * fills the form. Start and end times live in the shared `content` object and change in two ways:
 * through the all-day item, or through DateTimePickerDialog, whose results come back as EventBus
 * events to onEvent. Each time change redraws the labels and works out the all-day state again.
 * Saving checks the input, then calls addSchedule or updateSchedule; on success the activity posts
 * an EventBusSchedule and finishes.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.util.EmojiInputFilter
import com.common.util.IntentUtils
import com.d.a.time.DateHelper
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.AddEditSchduleBean
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.EventBusSchedule
import com.ralvito.supplier.crm.bean.NewScheduleContent
import com.ralvito.supplier.crm.bean.RepScheduleBean
import com.ralvito.supplier.crm.ui.datetime.DateTimePickerDialog
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.util.DateParts
import com.ralvito.supplier.crm.util.DateRange
import com.ralvito.supplier.crm.util.DateUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.ScheduleViewModel
import java.text.ParseException
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleCreateAndEditActivity : ToolbarBaseActivity() {
    /**
     * Created on first access, which is loadSchedule in edit mode or observeData otherwise; scoped
     * to this activity by ViewModelProviders.
     */
    private val viewMode by lazy {
        ViewModelProviders.of(this).get(ScheduleViewModel::class.java)
    }

    /**
     * Replaced in readIntent by the "type" extra; any value other than TYPE_ADD is handled as
     * edit.
     */
    private var mode = TYPE_ADD
    /**
     * The working copy sent on save. In edit mode the loaded details replace it wholesale, so
     * times applied before they arrive are discarded.
     */
    private var content = NewScheduleContent()
    /**
     * One dialog instance serves both start and end picks; onEvent takes event.flag == true as the
     * start time.
     */
    private val dateDialog = DateTimePickerDialog()
    /**
     * Set only in add mode, where showDatePicker and formatTime read it.
     */
    private var selectedDayMillis: Long? = null
    private var schedulerId: String? = null

    /**
     * 根据指定的日期和检查结果自动计算“全天”状态，并更新UI
     */
    private fun setAllDayFromRange(startMillis: Long?, endMillis: Long?) {
        val range = DateRange(startMillis, endMillis)
        content.isAllDay = range.isFullDay
        // The all-day item follows the range. On save, content.allDay is taken from the switch again.
        findViewById<VisitItem>(R.id.itemAllDay).isSelected = range.isFullDay
    }

    /**
     * The progress dialog shown here is dismissed by the scheduleDetilsData observer, on failure
     * as well as success.
     */
    private fun loadSchedule(id: String) {
        showProgressDialog()
        viewMode.loadScheduleDetails(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_create_and_edit)

        setRightTextRes(R.string.save)

        // Registered before any picker can open so that DateTimeEvent results reach onEvent;
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        readIntent()
        initViews()
        setupInputLimits()
        observeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun readIntent() {
        mode = intent.getIntExtra("type", TYPE_ADD)
        if (mode == TYPE_ADD) {
            setToolbarTitle("新建日程")
            // The key spelling must match startWithDay; without the extra, the current time is
            // used.
            selectedDayMillis =
                intent.getLongExtra("selectedDayMills", System.currentTimeMillis())
        } else {
            setToolbarTitle("编辑日程")
            schedulerId = intent.getStringExtra("schedulerId")
            // Edit mode requires the "schedulerId" extra; if it is absent, the !! throws here
            // during onCreate.
            loadSchedule(schedulerId!!)
        }
    }

    private fun setupAllDayClick() {
        findViewById<VisitItem>(R.id.itemAllDay).setOnClickAction {
            val itemAllDay = findViewById<VisitItem>(R.id.itemAllDay)
            // The new state is the opposite of the current one. Turning it on fills 00:00–23:59 of
            // the base day. Turning it off clears both times and both labels, so save then asks
            // for new times.
            val bool = !itemAllDay.isSelected
            if (bool) {
                setDefaultAllDayTime()
            } else {
                applyStartTime(null)
                applyEndTime(null)
                findViewById<VisitItem>(R.id.itemStartTime).setTextByRight("")
                findViewById<VisitItem>(R.id.itemEndTime).setTextByRight("")
            }
            // Must run after the branches. setDefaultAllDayTime already sets it true, and this
            // line is what sets it false on clearing.
            itemAllDay.isSelected = bool
        }
    }

    private fun setDefaultAllDayTime() {
        // The all-day default uses selectedDayMillis in add mode or the schedule's current date in
        // edit mode, and today's date when neither is known.
        val start = formatTime(0, 0)
        // Example: for a base day D, start is D at 00:00 and end is D at 23:59. Both strings are
        // parsed to millis for content and shown as labels unchanged.
        val end = formatTime(23, 59)
        applyStartTime(DateUtils.parseDateTimeMinute(start))
        applyEndTime(DateUtils.parseDateTimeMinute(end))
        findViewById<VisitItem>(R.id.itemStartTime).setTextByRight(start)
        findViewById<VisitItem>(R.id.itemEndTime).setTextByRight(end)
        findViewById<VisitItem>(R.id.itemAllDay).isSelected = true
    }

    /**
     * The elvis applies only to the edit branch: edit mode uses startTime, falling back to
     * endTime, while add mode uses selectedDayMillis alone. When the chosen value is null, parts
     * is left as constructed.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        val parts = DateParts()
        (if (mode == TYPE_ADD) selectedDayMillis else content.startTime ?: content.endTime)
            ?.let { parts.setDate(Date(it)) }
        // This string has to stay parseable by DateUtils.parseDateTimeMinute, because
        // setDefaultAllDayTime converts it back to millis.
        return DateTimePickerDialog.formatDateTime(
            parts.year,
            parts.month,
            parts.day,
            hour,
            minute
        )
    }

    private fun initViews() {
        setupAllDayClick()
        setupTimeClickListeners()
        setupSaveButton()
    }

    private fun fillForm(data: NewScheduleContent) {
        findViewById<EditText>(R.id.editTitle).setText(data.schedulerTitle)
        // Puts the cursor after the loaded title.
        findViewById<EditText>(R.id.editTitle)
            .setSelection(findViewById<EditText>(R.id.editTitle).text.length)
        // Also works out the all-day item again from the loaded start and end.
        showTimeRange(data.startTime, data.endTime)
        // With an empty remark the field and its counter keep their current values.
        if (!TextUtils.isEmpty(data.remark)) {
            findViewById<EditText>(R.id.editRemark).setText(data.remark.toString())
            findViewById<TextView>(R.id.num).text = "${data.remark?.length}/100"
        }
    }

    /**
     * applyStartTime and applyEndTime are the only places that write single times into content;
     * each value is also logged.
     */
    private fun applyStartTime(time: Long?) {
        Log.e("time", "start$time")
        content.startTime = time
    }

    private fun applyEndTime(time: Long?) {
        Log.e("time", "end$time")
        content.endTime = time
    }

    /**
     * A null bound leaves its label as it was. Only setupAllDayClick blanks the labels.
     */
    private fun showTimeRange(startTime: Long?, endTime: Long?) {
        startTime?.let {
            val parts = DateParts(Date(it))
            val text = DateTimePickerDialog.formatDateTime(
                parts.year,
                parts.month,
                parts.day,
                parts.hour,
                parts.minute
            )
            findViewById<VisitItem>(R.id.itemStartTime).setTextByRight(text)
        }
        endTime?.let {
            val parts = DateParts(Date(it))
            val text = DateTimePickerDialog.formatDateTime(
                parts.year,
                parts.month,
                parts.day,
                parts.hour,
                parts.minute
            )
            findViewById<VisitItem>(R.id.itemEndTime).setTextByRight(text)
        }
        // Picking a time that no longer spans the whole day therefore deselects the all-day item.
        setAllDayFromRange(startTime, endTime)
    }

    private fun setupSaveButton() {
        findViewById<TextView>(R.id.rightView).setOnClickAction {
            // The checks run in order: title, start, end, remark, same day. The first failure
            // shows a toast and returns before any progress dialog appears.
            val title = findViewById<EditText>(R.id.editTitle).text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "请输入标题")
                return@setOnClickAction
            }
            content.schedulerTitle = title
            if (content.startTime == null) {
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "请选择日程开始时间")
                return@setOnClickAction
            }
            if (content.endTime == null) {
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "请选择日程结束时间")
                return@setOnClickAction
            }

            val remarkText = findViewById<EditText>(R.id.editRemark).text.toString()
            if (TextUtils.isEmpty(remarkText)) {
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "请添加备注")
                return@setOnClickAction
            }

            // start and end must fall on the same calendar day
            val startDay = DateHelper.formatter.format("yyyy年MM月dd日", content.startTime!!)
            // The days are compared as formatted date strings. A start at 23:00 and an end at
            // 00:30 on the next day give different strings and are rejected.
            if (startDay != DateHelper.formatter.format("yyyy年MM月dd日", content.endTime!!)) {
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "日程的开始和结束时间必须为同一天。")
                return@setOnClickAction
            }

            content.isAllDay = findViewById<VisitItem>(R.id.itemAllDay).isSelected
            content.remark = findViewById<EditText>(R.id.editRemark).text.toString().trim()

            // Dismissed in the scheduleAddEditData observer whatever the outcome.
            showProgressDialog()
            if (mode == TYPE_ADD) {
                viewMode.addSchedule(content)
            } else {
                viewMode.updateSchedule(content)
            }
        }
    }

    private fun observeData() {
        viewMode.scheduleAddEditData.observe(this, object : Observer<DataWrapper<AddEditSchduleBean>> {
            override fun onChanged(wrapper: DataWrapper<AddEditSchduleBean>?) {
                dismissProgressDialog()

                // Success needs all four conditions: a non-null wrapper, not a failure, a non-null
                // resp, and errCode 0.
                if (wrapper != null && !wrapper.isFailure && wrapper.resp != null && wrapper.resp!!.errCode == 0) {
                    if (mode == TYPE_ADD) {
                        ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "日程添加成功")
                        // Listeners tell the outcome apart by the code: 1 after adding, 2 after
                        // editing.
                        EventBus.getDefault().post(EventBusSchedule(1))
                    } else {
                        ToastUtils.showToast(this@ScheduleCreateAndEditActivity, "日程修改成功")
                        EventBus.getDefault().post(EventBusSchedule(2))
                    }
                    finish()
                    return
                }

                // The error text falls back from the exception message to the response message.
                ToastUtils.showToast(this@ScheduleCreateAndEditActivity, wrapper?.err?.message ?: wrapper?.resp?.message)
            }
        })

        // On success with non-null data, content becomes the server entry, so a later save sends
        // that object with the edited fields.
        viewMode.scheduleDetilsData.observe(this, object : Observer<DataWrapper<RepScheduleBean>> {
            override fun onChanged(wrapper: DataWrapper<RepScheduleBean>) {
                dismissProgressDialog()

                if (wrapper.isFailure) {
                    ToastUtils.showToast(this@ScheduleCreateAndEditActivity, wrapper.err.message)
                    return
                }

                if (wrapper.resp != null && wrapper.resp!!.data != null) {
                    content = wrapper.resp!!.data!!
                    fillForm(content)
                }
            }
        })
    }

    private fun setupInputLimits() {
        // The title is capped at 24 characters.
        findViewById<EditText>(R.id.editTitle).filters =
            arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(24))

        findViewById<EditText>(R.id.editRemark).filters =
            arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(100))
        // Keeps the "n/100" counter in step with the 100-character limit on every edit, including
        // text set by fillForm.
        findViewById<EditText>(R.id.editRemark).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.num).text = "${s.toString().length}/100"
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
    }

    /**
     * Opens the picker seeded with the day or time that matches the mode and the side being
     * edited.
     */
    private fun showDatePicker(isStart: Boolean) {
        val parts = DateParts()
        if (mode == TYPE_ADD) {
            // In add mode readIntent always sets selectedDayMillis. A day in the past is moved
            // forward to now and stored, so formatTime uses it afterwards too.
            if (selectedDayMillis!! < System.currentTimeMillis()) {
                selectedDayMillis = System.currentTimeMillis()
            }
            parts.setDate(Date(selectedDayMillis!!))
        } else {
            // In edit mode, if the side being edited has no time yet, parts is left as
            // constructed.
            if (isStart) {
                if (content.startTime != null) {
                    parts.setDate(Date(content.startTime!!))
                }
            } else {
                if (content.endTime != null) {
                    parts.setDate(Date(content.endTime!!))
                }
            }
        }

        dateDialog.setDateTime(
            parts.year,
            parts.month,
            parts.day,
            parts.hour,
            parts.minute,
            true,
            isStart
        )
        dateDialog.show(supportFragmentManager, "DateSelectDialog")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onEvent(event: DateTimePickerDialog.DateTimeEvent) {
        // The string from format(false) is read as epoch milliseconds. A non-numeric string would
        // throw NumberFormatException here.
        val date = event.format(false)
        val timeMs = date.toLong()
        if (event.flag) {
            applyStartTime(timeMs)
            // Passes the other stored bound too, so the all-day state is judged on the full range.
            showTimeRange(timeMs, content.endTime)
        } else {
            applyEndTime(timeMs)
            showTimeRange(content.startTime, timeMs)
        }
    }

    private fun setupTimeClickListeners() {
        findViewById<VisitItem>(R.id.itemStartTime).setOnClickAction { showDatePicker(true) }
        findViewById<VisitItem>(R.id.itemEndTime).setOnClickAction { showDatePicker(false) }
    }

    companion object {
        /**
         * Callers reach these values through getTypeAdd and getTypeEdit.
         */
        private var TYPE_ADD = 1
        private var TYPE_EDIT = 2

        /**
         * The extra keys must match those read in readIntent. The caller supplies type, and add
         * mode is expected for this entry point.
         */
        fun startWithDay(context: Context, type: Int, selectedDayMills: Long) {
            context.startActivity(
                IntentUtils.createIntent(
                    context, ScheduleCreateAndEditActivity::class.java,
                    *arrayOf("type" to type, "selectedDayMills" to selectedDayMills)
                )
            )
        }

        /**
         * Used to open edit mode; readIntent needs the schedulerId extra for that mode.
         */
        fun startWithSchedule(context: Context, type: Int, schedulerId: String) {
            context.startActivity(
                IntentUtils.createIntent(
                    context, ScheduleCreateAndEditActivity::class.java,
                    *arrayOf("type" to type, "schedulerId" to schedulerId)
                )
            )
        }

        fun getTypeAdd(): Int {
            return TYPE_ADD
        }

        fun getTypeEdit(): Int {
            return TYPE_EDIT
        }
    }
}
