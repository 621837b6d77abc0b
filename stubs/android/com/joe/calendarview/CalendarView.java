// Stand-in for com.haibin.calendarview.CalendarView (com.haibin:calendarview 3.x, imported by the app
// as com.joe.calendarview), which no registry here serves. A small month view: a grid of the days of
// one month, pages to the previous/next/current month, marks the days given by setSchemeDate in their
// scheme colour, and reports the selected day and the month shown.
package com.joe.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Calendar today = new Calendar();
    private Calendar selected;
    private int year;
    private int month;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;

    public interface OnCalendarSelectListener {
        /**
         * Nothing in this stub ever calls this, since it has no date range; the library calls it
         * when a day outside its range is clicked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        year = today.getYear();
        month = today.getMonth();
        selected = today;
    }

    /**
     * The listener is told the day selected at once, as the library does.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /**
     * Keys are the days' toString(), as the library's Calendar gives them.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        invalidate();
    }

    public void scrollToPre() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public void scrollToCurrent() {
        if (year == today.getYear() && month == today.getMonth()) {
            select(today.getDay(), false);
        } else {
            showMonth(today.getYear(), today.getMonth());
        }
    }

    /**
     * Shows the month and selects today in it, or else its first day.
     */
    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        select(year == today.getYear() && month == today.getMonth() ? today.getDay() : 1, false);
    }

    private void select(int day, boolean isClick) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        selected = calendar;
        invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (7 * 48 * density);
        int height = (int) (headerHeight() + 6 * rowHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        paint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), headerHeight() / 2f - textOffset, paint);
        }
        int offset = firstWeekday();
        // Only this month's days are drawn and the cells of the previous and next month stay
        // blank, whereas the library's default month view shows those days too.
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = offset + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = headerHeight() + rowHeight() * (cell / 7 + 0.5f);
            Calendar key = new Calendar();
            key.setYear(year);
            key.setMonth(month);
            key.setDay(day);
            boolean isSelected = key.equals(selected);
            if (isSelected) {
                paint.setColor(Color.parseColor("#2D7FF9"));
                canvas.drawCircle(cx, cy, rowHeight() * 0.4f, paint);
            }
            Calendar scheme = schemeDates.get(key.toString());
            if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + rowHeight() * 0.3f, 3 * density, paint);
            }
            paint.setColor(isSelected ? Color.WHITE : key.equals(today) ? Color.parseColor("#2D7FF9") : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, paint);
        }
    }

    /**
     * Taps only select a day and there is no swipe to another month as in the library's paging
     * view, so the month changes only through scrollToPre, scrollToNext and scrollToCurrent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() > headerHeight()) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) ((event.getY() - headerHeight()) / rowHeight());
            int day = row * 7 + Math.min(column, 6) - firstWeekday() + 1;
            if (day >= 1 && day <= daysInMonth()) {
                select(day, true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
