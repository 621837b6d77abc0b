/*
 * Exposes the simple class name of CameraActivity as one shared log tag.
 */
package com.ralvito.camera;

public final class CameraLog {
    private static final String TAG = CameraActivity.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }
}
