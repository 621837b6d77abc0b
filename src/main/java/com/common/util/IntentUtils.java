/*
 * Builds an explicit Intent for a target class from key/value pairs, choosing the putExtra
 * overload by each value's runtime type, so callers can pass mixed value types in one varargs
 * call.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Builds an Intent for a screen, with each extra put by the type of its value.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Pairs are applied in order, so a repeated key keeps its last value. With no pairs, the
     * Intent carries only the component.
     */
    public static Intent createIntent(Context context, Class<?> target, Pair<String, ?>... extras) {
        Intent intent = new Intent(context, target);
        for (Pair<String, ?> extra : extras) {
            String key = extra.getFirst();
            Object value = extra.getSecond();
            // A null value still puts the key; the cast to Serializable only selects one overload,
            // and the key then reads back as null.
            if (value == null) {
                intent.putExtra(key, (Serializable) null);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Short) {
                intent.putExtra(key, (short) (Short) value);
            } else if (value instanceof Byte) {
                intent.putExtra(key, (byte) (Byte) value);
            } else if (value instanceof Character) {
                intent.putExtra(key, (char) (Character) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                // A value matching none of these types, such as a plain Object, throws
                // IllegalArgumentException naming the key and the class.
                throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + value.getClass().getName());
            }
        }
        return intent;
    }
}
