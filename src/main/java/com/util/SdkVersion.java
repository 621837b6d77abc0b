/*
 * Returns the running device's Android API level from Build.VERSION.SDK_INT.
 */
package com.util;

import android.os.Build;

public final class SdkVersion {

    public static final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
