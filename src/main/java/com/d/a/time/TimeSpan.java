/*
 * Holds a millisecond duration in an observable delegated property and keeps it split into whole
 * days, hours, minutes and seconds. Whenever the value changes, the callback set up in the
 * constructor takes the largest unit with a Companion to-unit conversion. It then subtracts that
 * many units back out with the matching to-millis conversion and passes the remainder on to the
 * next smaller unit. All of the Companion conversions use integer division, so they truncate
 * toward zero.
 */
package com.d.a.time;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TimeSpan {
    private final kotlin.properties.ReadWriteProperty millisecondDelegate;
    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty)Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TimeSpan.class), "millisecond", "getMillisecond()J"))};
    /**
     * These parts are written only by the change callback, and any sub-second remainder is not
     * stored in them.
     */
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    public static final TimeSpan.Companion Companion = new TimeSpan.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);


    public static final class Companion {
        public final long toDays(long millis) {
            final long seconds = millis / 1000L;
            final long MINUTES = 60L;
            final long HOURS = MINUTES * MINUTES;
            final long DAYS = 24L;
            // The seconds are divided by 3600 and then by 24, so 90,000,000 ms gives 90,000 s,
            // then 25 h, then 1 day.
            return seconds / HOURS / DAYS;
        }

        public final long toHours(long millis) {
            final long seconds = millis / 1000L;
            final long MINUTES = 60L;
            final long HOURS = MINUTES * MINUTES;
            return seconds / HOURS;
        }

        public final long toMinutes(long millis) {
            final long seconds = millis / 1000L;
            final long MINUTES = 60L;
            return seconds / MINUTES;
        }

        public final long toSeconds(long millis) {
            return millis / 1000L;
        }

        public final long daysToMillis(long days) {
            final long MILLISECONDS = 1000L;
            final long MINUTES = 60L;
            // The result is milliseconds per day multiplied by days, so 1 day gives 86,400,000.
            return MILLISECONDS * MINUTES * MINUTES * days * 24L;
        }

        public final long hoursToMillis(long hours) {
            final long MILLISECONDS = 1000L;
            final long MINUTES = 60L;
            return MILLISECONDS * MINUTES * MINUTES * hours;
        }

        public final long minutesToMillis(long minutes) {
            final long MILLISECONDS = 1000L;
            final long MINUTES = 60L;
            return MILLISECONDS * MINUTES * minutes;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }


    public TimeSpan() {
        kotlin.properties.Delegates delegates = kotlin.properties.Delegates.INSTANCE;
        final Long initial = 0L;
        // Splits every new millisecond value into days, hours, minutes and seconds.
        this.millisecondDelegate = (kotlin.properties.ReadWriteProperty)(new kotlin.properties.ObservableProperty(initial) {
            @Override
            protected void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkParameterIsNotNull(property, "property");
                final long value = ((Number)newValue).longValue();
                ((Number)oldValue).longValue();
                TimeSpan.this.days = Companion.toDays(value);
                // Trace for 90,061,500 ms: 1 day leaves 3,661,500, 1 hour leaves 61,500, 1 minute
                // leaves 1,500, and 1 second is stored while the last 500 ms are dropped.
                long rest = value - Companion.daysToMillis(TimeSpan.this.days);
                TimeSpan.this.hours = Companion.toHours(rest);
                rest -= Companion.hoursToMillis(TimeSpan.this.hours);
                TimeSpan.this.minutes = Companion.toMinutes(rest);
                rest -= Companion.minutesToMillis(TimeSpan.this.minutes);
                TimeSpan.this.seconds = Companion.toSeconds(rest);
            }
        });
    }

}
