/*
 * Turns an epoch-millisecond timestamp into a relative Chinese label measured from the current
 * clock. The static format delegates to the companion, which picks a tier by elapsed time. The
 * tiers are a just-now label, a minutes-ago count, today or yesterday clock time, a full
 * date-time, or the date only. Future timestamps skip the tiers and print a full date-time.
 */
package com.ralvito.supplier.crm.util;


import android.annotation.SuppressLint;

import com.d.a.time.DateHelper;
import com.d.a.time.TimeSpan;

import java.util.Arrays;
import java.util.Date;

public final class TimeFormatter {
    @SuppressLint("DefaultLocale")
    public static final String format(long s) {
        return companion.format(s);
    }

    public static final TimeFormatter.Companion companion = new TimeFormatter.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @SuppressLint("DefaultLocale")
        public final String format(long s) {
            long now = System.currentTimeMillis();
            if (now < s)
                return DateHelper.formatter.format("yyyy-MM-dd HH:mm", s);
            long time = now - s;
            // The tiers are checked in rising order with inclusive bounds, so a gap exactly equal
            // to a bound gets the shorter label.
            if (time <= TimeSpan.Companion.minutesToMillis(1L))
                return "刚刚";
            else if (time <= TimeSpan.Companion.minutesToMillis(10L)) {
                kotlin.jvm.internal.StringCompanionObject stringCompanion = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
                Object[] formatArgs = new Object[]{TimeSpan.Companion.toMinutes(time)};
                // String.format uses the default locale, which the annotation allows; the count
                // comes from TimeSpan.Companion.toMinutes.
                String result = String.format("%d分钟前", Arrays.copyOf(formatArgs, formatArgs.length));
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
                return result;
            } else if (time <= TimeSpan.Companion.daysToMillis(1L)) {
                DateParts nowParts = new DateParts(new Date(now));
                DateParts sParts = new DateParts(new Date(s));
                // Within the last day, same year and month, a day difference of 0 gives clock time
                // and 1 gives the yesterday form. Across a month end, such as 23:00 on the last
                // day seen at 08:00 next morning, the months differ and the full date-time is
                // used.
                if (nowParts.getYear() == sParts.getYear() && nowParts.getMonth() == sParts.getMonth()) {
                    switch (nowParts.getDay() - sParts.getDay()) {
                        case 0:
                            return DateHelper.formatter.format("HH:mm", s);
                        case 1:
                            return DateHelper.formatter.format("昨天 HH:mm", s);
                    }
                }
                return DateHelper.formatter.format("yyyy-MM-dd HH:mm", s);
            } else {
                // Anything older than a day shows the date only.
                return DateHelper.formatter.format("yyyy-MM-dd", s);
            }
        }
    }
}
