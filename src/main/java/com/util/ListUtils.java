/*
 * Null-tolerant list checks and a cast-only conversion to ArrayList.
 */
package com.util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public static final <T> boolean isNullOrEmpty(List<? extends T> list) {
        return list == null || list.isEmpty();
    }

    public static final <T> boolean isNotEmpty(List<? extends T> list) {
        return !isNullOrEmpty(list);
    }

    public static final <T> ArrayList<T> asArrayList(List<? extends T> list) {
        // Returns the same instance, not a copy, when it is an ArrayList. Any other list type, or
        // null, yields null.
        return list instanceof ArrayList ? (ArrayList<T>) list : null;
    }
}
