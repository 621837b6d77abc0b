/*
 * Wraps one nullable Date and reads its year, month, day, hour, minute and weekday through
 * DateUtils. setDate swaps the date so one instance can be reused. WeekNames turns a weekday
 * number into a Chinese label.
 */
package com.ralvito.supplier.crm.util;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;
import java.util.Map;

/**
 * 获取Date的各结构部分(年、月、日、时、分、秒...)
 */
public final class DateParts {

  public static final WeekNames weekNames = new WeekNames(null);

  public DateParts() {
    this(null, 1, null);
  }

  public DateParts(Date date) {
    this.date = date;
  }

  public DateParts(Date date, int mask, DefaultConstructorMarker marker) {
    // Bit 1 of mask means the date argument was omitted, so the no-argument constructor, which
    // passes mask 1, starts with a null date.
    this((mask & 1) != 0 ? (Date) null : date);
  }

  private Date date;

  public final int getYear() {
    return DateUtils.getYear(date);
  }

  public final void setDate(Date value) {
    date = value;
  }

  public final int getMonth() {
    return DateUtils.getMonth(date);
  }

  public final int getDay() {
    return DateUtils.getDayOfMonth(date);
  }

  public final int getHour() {
    return DateUtils.getHour(date);
  }

  public final int getMinute() {
    return DateUtils.getMinute(date);
  }

  public final int getDayOfWeek() {
    return DateUtils.getDayOfWeek(date);
  }

  public static final class WeekNames {

    private WeekNames() {
    }

    public WeekNames(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Days 1 to 6 map to 一 through 六 and 7 gives 日, so 3 yields 周三; for any other value weeks.get
     * returns null, and the text null is formatted in.
     */
    public final String getChineseWeekName(int day) {
      Map<Integer, String> weeks = MapsKt.mapOf(TuplesKt.to(1, "一"),
          TuplesKt.to(2, "二"),
          TuplesKt.to(3, "三"),
          TuplesKt.to(4, "四"),
          TuplesKt.to(5, "五"),
          TuplesKt.to(6, "六"));
      String chinessWeek = String.format("周%s", day == 7 ? "日" : weeks.get(day));
      return chinessWeek;
    }
  }
}
