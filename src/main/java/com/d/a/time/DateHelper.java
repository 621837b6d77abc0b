/*
 * Converts between date text and epoch milliseconds, building a new SimpleDateFormat from the
 * caller's pattern on every call, so no formatter object is kept between calls. Callers go through
 * the static formatter instance. The long overload of format first scales ten-digit input and then
 * hands off to the Date overload, which does the actual formatting.
 */
package com.d.a.time;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
    public static final DateFormatter formatter = new DateFormatter((DefaultConstructorMarker)null);

    public static final class DateFormatter {
        /**
         * Parsing uses SimpleDateFormat's default locale and time zone, and text that does not
         * match the pattern throws ParseException instead of returning a value.
         */
        public final long parse(String pattern, String s) throws ParseException {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            Intrinsics.checkParameterIsNotNull(s, "s");
            final Date date = (new SimpleDateFormat(pattern)).parse(s);
            Intrinsics.checkExpressionValueIsNotNull(date, "date");
            return date.getTime();
        }

        public final String format(String pattern, long millis) {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            // Ten-digit values are taken as seconds.
            if (String.valueOf(millis).length() == 10) {
                // For example, 1700000000 has ten digits and becomes 1700000000000, while a
                // thirteen-digit value passes through unchanged.
                millis *= 1000L;
            }

            return this.format(pattern, new Date(millis));
        }

        public final String format(String pattern, Date date) {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            Intrinsics.checkParameterIsNotNull(date, "date");
            String formatted = (new SimpleDateFormat(pattern)).format(date);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "SimpleDateFormat(pattern).format(date)");
            return formatted;
        }

        private DateFormatter() {
        }

        public DateFormatter(DefaultConstructorMarker marker) {
            this();
        }
    }
}
