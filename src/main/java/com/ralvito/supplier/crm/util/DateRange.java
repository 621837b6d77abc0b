/*
 * Holds an optional start and end time in epoch milliseconds and classifies the span as same-day,
 * full-day or reversed; a null bound makes every check return false.
 */
package com.ralvito.supplier.crm.util;

import java.util.Date;

public final class DateRange {

   private final Long startTime;

   private final Long endTime;

   public DateRange(Long startTime, Long endTime) {
      this.startTime = startTime;
      this.endTime = endTime;
   }

   /**
    * Compares the year, month and day taken from DateParts at both ends; if either bound is null
    * the result is false.
    */
   public final boolean isSameDay() {
      if (startTime != null && endTime != null) {
         DateParts start = new DateParts(new Date(startTime));
         DateParts end = new DateParts(new Date(endTime));
         return start.getYear() == end.getYear() && start.getMonth() == end.getMonth() && start.getDay() == end.getDay();
      }

      return false;
   }

   // 86340000 ms is 23 hours 59 minutes
   public final boolean isFullDay() {
      // isSameDay runs first, so the subtraction never unboxes a null. A range from midnight to
      // 23:59 of the same day gives exactly 86340000.
      return this.isSameDay() && endTime - startTime == 86340000L;
   }

   /**
    * Equal bounds, or any null bound, count as valid.
    */
   public final boolean isInvalid() {
      return startTime != null && (endTime != null && endTime < startTime);
   }
}
