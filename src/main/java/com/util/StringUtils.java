package com.util;

import a.l.f;

public final class StringUtils {

    /**
     * An empty string gives false. A null value throws on length().
     */
    public static final boolean isWhitespaceOnly(String value) {
        return value.length() > 0 && f.a((CharSequence) value).toString().length() == 0;
    }
}
