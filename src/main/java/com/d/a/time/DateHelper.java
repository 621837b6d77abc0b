package com.d.a.time;

import a.f.b.g;
import a.f.b.k;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
    public static final DateFormatter formatter = new DateFormatter((g)null);

    public static final class DateFormatter {
        public final long parse(String pattern, String s) throws ParseException {
            k.b(pattern, "pattern");
            k.b(s, "s");
            // A new formatter per call, so no SimpleDateFormat instance is shared. The default
            // locale and time zone apply.
            final Date date = (new SimpleDateFormat(pattern)).parse(s);
            k.a(date, "date");
            return date.getTime();
        }

        public final String format(String pattern, long millis) {
            k.b(pattern, "pattern");
            // Ten-digit values are taken as seconds.
            if (String.valueOf(millis).length() == 10) {
                millis *= 1000L;
            }

            return this.format(pattern, new Date(millis));
        }

        public final String format(String pattern, Date date) {
            k.b(pattern, "pattern");
            k.b(date, "date");
            String formatted = (new SimpleDateFormat(pattern)).format(date);
            k.a(formatted, "SimpleDateFormat(pattern).format(date)");
            return formatted;
        }

        private DateFormatter() {
        }

        public DateFormatter(g marker) {
            this();
        }
    }
}
