/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user picks a year,
 * month and day, and optionally an hour and minute, on wheel pickers, then posts the choice
 * through the default EventBus. A caller stores the starting values with setDateTime.
 * onViewCreated then builds the item lists, loads them into the wheels at the matching positions,
 * attaches the wheel listeners and binds the two buttons. The listeners keep the selected* fields
 * in step with the wheels, and a year or month change rebuilds the day list. The select button
 * turns those fields into a DateTimeEvent.
 */
package com.ralvito.supplier.crm.ui.datetime

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.aigestudio.wheelpicker.WheelPicker
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.util.DateUtils
import org.greenrobot.eventbus.EventBus
import java.text.ParseException

class DateTimePickerDialog : DialogFragment() {

    /**
     * Each selected* field stays null until populateItems or a wheel listener sets it. The select
     * button posts 0 for any field that is still null.
     */
    private var selectedYear: WheelItem? = null
    private var selectedMonth: WheelItem? = null
    private var selectedDay: WheelItem? = null
    private var selectedHour: WheelItem? = null
    private var selectedMinute: WheelItem? = null

    /**
     * When false, the hour and minute wheels are hidden and the posted event leaves hour and
     * minute at their defaults of 0.
     */
    private var showTime = true
    /**
     * The year wheel holds ten entries from firstYear. getYearIndex relies on that: position = year -
     * firstYear.
     */
    private val firstYear = DateUtils.currentYear() - 5
    /**
     * Stays at this default until setDateTime is called. If it falls outside
     * firstYear..firstYear+9, getYearIndex returns a position outside the wheel.
     */
    private var year: Int = 2018
    /**
     * month is 1-based (1..12), day is 1-based, hour is 0..23 and minute is 0..59, because each
     * one is matched against a WheelItem value.
     */
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0

    /**
     * Passed through to the event's flag; null is posted as false.
     */
    private var extra  : Boolean?= null
    /**
     * These lists back the wheels directly. In every item, index equals the item's position in its
     * list.
     */
    private val years = ArrayList<WheelItem>()
    private val months = ArrayList<WheelItem>()
    private val days = ArrayList<WheelItem>()
    private val hours = ArrayList<WheelItem>()
    private val minutes = ArrayList<WheelItem>()

    /**
     * value is the number the item stands for, label is its display text, and index is its
     * position in its list.
     */
    class WheelItem {
        var index: Int = 0
        var label: String = ""
        var value: Int = 0

        // Returning the label makes it the item's text form when the wheel is given these objects
        // as data.
        override fun toString(): String {
            return label
        }
    }

    /**
     * Inflates with attachToRoot false so the layout params come from the content view. The
     * transparent background, bottom gravity and MATCH_PARENT width then shape the window.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = this.dialog
        val window = dialog!!.window!!
        val decor = window.findViewById<View>(android.R.id.content) as ViewGroup
        val dialogView = inflater.inflate(R.layout.ck, decor, false)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        return dialogView
    }

    /**
     * Only stores the values; they take effect in the next onViewCreated. So call it before the
     * dialog is shown, and pass month as 1..12.
     */
    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int,
                    showTime: Boolean,extra :Boolean?) {
        this.showTime = showTime
        this.year = year
        this.month = month
        this.day = day
        this.hour = hour
        this.minute = minute
        this.extra = extra


    }

    /**
     * populateItems must run before initPickers, which hands the lists to the wheels. The
     * listeners are attached only after the wheels have their starting positions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateItems()
        initPickers()
        setupWheelListeners()
        bindButtons()
    }

    private fun populateItems() {
        // The dialog instance is shown again for each pick, so the lists are rebuilt, not appended to.
        years.clear()
        months.clear()
        days.clear()
        hours.clear()
        minutes.clear()
        // Builds ten consecutive years; for example, firstYear 2019 gives 2019 to 2028.
        for (i in 0..9) {
            val item = WheelItem()
            item.index = i
            val y = firstYear + i
            item.label = "${y}\u5e74"
            item.value = y
            years.add(item)
            // A selected item stays null when the passed value has no matching entry in its list;
            // the year is then set below to the entry the wheel clamps to.
            if (item.value == this.year) {
                this.selectedYear = item
            }
        }
        // Clamps the year index into 0..9 so selectedYear is always set. For example, with
        // firstYear 2019 and year 2030, the index is 11, which is clamped to 9 and gives 2028.
        selectedYear = years[getYearIndex().coerceIn(0, years.size - 1)]
        for (j in 1..12) {
            val item = WheelItem()
            item.index = j - 1
            // Numbers below 10 get a leading zero, so 3 becomes "03" followed by the suffix
            // character.
            item.label = if (j < 10) "0${j}\u6708" else "${j}\u6708"
            item.value = j
            months.add(item)
            if (item.value == this.month) {
                this.selectedMonth = item
            }
        }

        // The day list holds one entry for each day from 1 to maxDayOfMonth of the starting year
        // and month.
        val maxDays = DateUtils.maxDayOfMonth(this.year, this.month)
        for (d in 1..maxDays) {
            val item = WheelItem()
            item.index = d - 1
            item.label = if (d < 10) "0${d}\u65e5" else "${d}\u65e5"
            item.value = d
            days.add(item)
            if (item.value == this.day) {
                this.selectedDay = item
            }
        }

        for (h in 0..23) {
            val item = WheelItem()
            item.index = h
            item.label = if (h < 10) "0${h}\u65f6" else "${h}\u65f6"
            item.value = h
            hours.add(item)
            if (item.value == this.hour) {
                this.selectedHour = item
            }
        }
        for (m in 0..59) {
            val item = WheelItem()
            item.index = m
            item.label = if (m < 10) "0${m}\u5206" else "${m}\u5206"
            item.value = m
            minutes.add(item)
            if (item.value == this.minute) {
                this.selectedMinute = item
            }
        }
    }

    private fun initPickers() {
        // The hidden wheels still get data and a position below, so selectedHour and
        // selectedMinute still come from populateItems.
        if(showTime){
            view!!.findViewById<WheelPicker>(R.id.wpHour).visibility = View.VISIBLE
            view!!.findViewById<WheelPicker>(R.id.wpMinute).visibility = View.VISIBLE
        }else{
            view!!.findViewById<WheelPicker>(R.id.wpHour).visibility = View.GONE
            view!!.findViewById<WheelPicker>(R.id.wpMinute).visibility = View.GONE
        }

        view!!.findViewById<WheelPicker>(R.id.wpYear).setData(years)
        view!!.findViewById<WheelPicker>(R.id.wpMoth).setData(months)
        view!!.findViewById<WheelPicker>(R.id.wpDay).setData(days)
        view!!.findViewById<WheelPicker>(R.id.wpHour).setData(hours)
        view!!.findViewById<WheelPicker>(R.id.wpMinute).setData(minutes)
        // Each get*Index returns 0 when the stored value has no entry, so the wheel then starts at
        // its first item.
        view!!.findViewById<WheelPicker>(R.id.wpYear).setSelectedItemPosition(getYearIndex())
        view!!.findViewById<WheelPicker>(R.id.wpMoth).setSelectedItemPosition(getMonthIndex())
        view!!.findViewById<WheelPicker>(R.id.wpDay).setSelectedItemPosition(getDayIndex())
        view!!.findViewById<WheelPicker>(R.id.wpHour).setSelectedItemPosition(getHourIndex())
        view!!.findViewById<WheelPicker>(R.id.wpMinute).setSelectedItemPosition(getMinuteIndex())
    }

    /**
     * Has no bounds check: with firstYear 2019, year 2021 gives 2 and year 2018 gives -1.
     */
    fun getYearIndex(): Int {
        return year - firstYear
    }

    /**
     * Linear search by value that returns 0 when nothing matches. For months 1..12 the result is
     * month - 1.
     */
    fun getMonthIndex(): Int {
        var foundIndex = 0
        var idx = 0
        for (m in months) {
            if (m.value == this.month) {
                foundIndex = idx
                break
            }
            idx++
        }
        return foundIndex
    }

    /**
     * Same search over the current day list; a day past the month's length falls back to position
     * 0.
     */
    fun getDayIndex(): Int {
        var foundIndex = 0
        var idx = 0
        for (d in days) {
            if (d.value == this.day) {
                foundIndex = idx
                break
            }
            idx++
        }
        return foundIndex
    }

    /**
     * Returns the hour itself for 0..23, because the hour items are built in that order; otherwise
     * it returns 0.
     */
    fun getHourIndex(): Int {
        var foundIndex = 0
        var idx = 0
        for (h in hours) {
            if (h.value == this.hour) {
                foundIndex = idx
                break
            }
            idx++
        }
        return foundIndex
    }

    /**
     * Returns the minute itself for 0..59; otherwise it returns 0.
     */
    fun getMinuteIndex(): Int {
        var foundIndex = 0
        var idx = 0
        for (mi in minutes) {
            if (mi.value == this.minute) {
                foundIndex = idx
                break
            }
            idx++
        }
        return foundIndex
    }

    private fun setupWheelListeners() {
        view!!.findViewById<WheelPicker>(R.id.wpYear).setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(position: Int) {
            }

            override fun onWheelSelected(position: Int) {
                // Skips the update when the fragment has no view or the layout lacks the day
                // wheel, for example after the view is destroyed.
                if (view?.findViewById<WheelPicker>(R.id.wpDay) == null) {
                    return
                }
                selectedYear = years[position]
                // Changing the year rebuilds the days for January and resets month and day to the first entry
                days.clear()
                // Month is fixed at 1 because the month wheel is moved to its first entry below,
                // so the days are counted for January of the new year.
                val monthVal = 1
                val yearVal = selectedYear?.value ?: 0
                val dayCount = DateUtils.maxDayOfMonth(yearVal, monthVal)
                var d = 1
                while (d <= dayCount) {
                    val day = WheelItem()
                    day.index = d - 1
                    day.value = d
                    day.label = if (d < 10) "0${d}\u65e5" else "${d}\u65e5"
                    days.add(day)
                    d++
                }
                // The month and day fields are reset to the first entries so they match the wheel
                // positions set just after.
                selectedDay = days[0]
                selectedMonth = months[0]
                view!!.findViewById<WheelPicker>(R.id.wpDay).setData(days)
                view!!.findViewById<WheelPicker>(R.id.wpDay).setSelectedItemPosition(0)
                view!!.findViewById<WheelPicker>(R.id.wpMoth).setSelectedItemPosition(0)
            }

            override fun onWheelScrollStateChanged(position: Int) {
            }
        })

        view!!.findViewById<WheelPicker>(R.id.wpMoth).setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(position: Int) {
            }

            // Rebuilds the day list for the selected year and this month. For example, moving to a
            // shorter month shrinks the list, and the day always goes back to 1.
            override fun onWheelSelected(position: Int) {
                if (view?.findViewById<WheelPicker>(R.id.wpDay) == null) {
                    return
                }
                selectedMonth = months[position]
                days.clear()
                val yearVal = selectedYear?.value ?: 0
                val monthVal = selectedMonth?.value ?: 0
                val dayCount = DateUtils.maxDayOfMonth(yearVal, monthVal)
                var d = 1
                while (d <= dayCount) {
                    val day = WheelItem()
                    day.index = d - 1
                    day.value = d
                    day.label = if (d < 10) "0${d}\u65e5" else "${d}\u65e5"
                    days.add(day)
                    d++
                }
                selectedDay = days[0]
                view!!.findViewById<WheelPicker>(R.id.wpDay).setData(days)
                view!!.findViewById<WheelPicker>(R.id.wpDay).setSelectedItemPosition(0)
            }

            override fun onWheelScrollStateChanged(position: Int) {
            }
        })

        view!!.findViewById<WheelPicker>(R.id.wpDay).setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(position: Int) {
            }

            override fun onWheelSelected(position: Int) {
                if (view?.findViewById<WheelPicker>(R.id.wpDay) == null) {
                    return
                }
                // Indexes the current day list, which the year and month listeners replace
                // whenever they run.
                selectedDay = days[position]
            }

            override fun onWheelScrollStateChanged(position: Int) {
            }
        })

        view!!.findViewById<WheelPicker>(R.id.wpHour).setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(position: Int) {
            }

            override fun onWheelSelected(position: Int) {
                if (view?.findViewById<WheelPicker>(R.id.wpDay) == null) {
                    return
                }
                selectedHour = hours[position]
            }

            override fun onWheelScrollStateChanged(position: Int) {
            }
        })

        view!!.findViewById<WheelPicker>(R.id.wpMinute).setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(position: Int) {
            }

            override fun onWheelSelected(position: Int) {
                if (view?.findViewById<WheelPicker>(R.id.wpDay) == null) {
                    return
                }
                selectedMinute = minutes[position]
            }

            override fun onWheelScrollStateChanged(position: Int) {
            }
        })
    }

    private fun bindButtons() {
        // Cancel closes the dialog without posting any event.
        view!!.findViewById<TextView>(R.id.tvCancle).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.tvSelect).setOnClickListener {
            // The returned value is not used. If the call throws, no event is posted and the
            // dialog stays open.
            computeTimestamp()
            if (showTime) {
                EventBus.getDefault().post(
                        DateTimeEvent(
                                selectedYear?.value ?: 0,
                                selectedMonth?.value ?: 0,
                                selectedDay?.value ?: 0,
                                selectedHour?.value ?: 0,
                                selectedMinute?.value ?: 0, extra ?: false
                        )
                )
            } else {
                // Without time, the event is built without hour and minute, so flag must be passed
                // by name.
                EventBus.getDefault().post(
                        DateTimeEvent(
                                selectedYear?.value ?: 0,
                                selectedMonth?.value ?: 0,
                                selectedDay?.value ?: 0,   flag = extra ?: false
                        )
                )
            }
            dismiss()
        }
    }

    // Parses the current selection; fails when any wheel has no selection
    private fun computeTimestamp(): Long {
        // Builds a text such as "2021-03-05 09:07" from 2021, 3, 5, 9 and 7 and hands it to
        // DateUtils for parsing.
        val yearVal = selectedYear!!.value
        val monthVal = selectedMonth!!.value
        val dayVal = selectedDay!!.value
        val hourVal = selectedHour!!.value
        val minVal = selectedMinute!!.value
        return DateUtils.parseDateTimeMinute(formatDateTime(yearVal, monthVal, dayVal, hourVal, minVal))
    }

    /**
     * The fields are private, so receivers can read only flag and the result of format.
     */
    class DateTimeEvent(private var year: Int, private var month: Int, private var day: Int,
                        private var hour: Int = 0, private var minute: Int = 0,
                        var flag: Boolean) {

        @Throws(ParseException::class)
        fun format(onlyDate: Boolean): String {
            // Builds unpadded text, such as "2021-3-5" or "2021-3-5 9:7", then returns the parsed
            // value's toString. A ParseException from DateUtils passes to the caller.
            return if (onlyDate) {
                DateUtils.parseDate("$year-$month-$day").toString()
            } else {
                DateUtils.parseDateTimeMinute("$year-$month-$day $hour:$minute").toString()
            }
        }
    }

    companion object {
        /**
         * %02d pads to two digits, so 2021, 3, 5, 9 and 7 give "2021-03-05 09:07"; the year is
         * written unpadded.
         */
        fun formatDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): String {
            return String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute)
        }
    }
}
