/*
 * Tests whether a non-empty string consists solely of whitespace.
 */
package com.util;

import kotlin.text.StringsKt;

public final class StringUtils {

    public static final boolean isWhitespaceOnly(String value) {
        // An empty string returns false, and a null value throws on length().
        return value.length() > 0 && StringsKt.trim((CharSequence) value).toString().length() == 0;
    }
}
