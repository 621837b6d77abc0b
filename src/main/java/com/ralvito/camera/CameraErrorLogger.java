/*
 * Shared callback that CameraActivity hands to Fotoapparat for camera errors; it writes each
 * CameraException, with its stack trace, to the Android error log under CameraLog's tag.
 */
package com.ralvito.camera;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

final class CameraErrorLogger extends Lambda implements kotlin.jvm.functions.Function1 {
  /**
   * The single instance passed as the camera error callback in CameraActivity.onCreate.
   */
  public static final CameraErrorLogger INSTANCE;

  @Override
  public Object invoke(Object error) {
    logCameraError((io.fotoapparat.exception.camera.CameraException) error);
    return Unit.INSTANCE;
  }

  public final void logCameraError(io.fotoapparat.exception.camera.CameraException it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    Log.e(CameraLog.getTag(), "Camera error: ", (Throwable) it);
  }

  CameraErrorLogger() {
    super(1);
  }

  static {
    CameraErrorLogger instance = new CameraErrorLogger();
    INSTANCE = instance;
  }
}
