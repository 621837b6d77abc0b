package com.ralvito.camera;

import a.f.b.k;
import a.f.b.l;
import a.r;

import android.util.Log;

/**
 * A single shared callback, created in the static block, that logs each camera error with its
 * stack trace under the camera tag.
 */
final class CameraErrorLogger extends l implements a.f.a.b_2 {
  public static final CameraErrorLogger INSTANCE;

  @Override
  public Object a(Object error) {
    logCameraError((io.fotoapparat.g.a.a_2) error);
    return r.a;
  }

  public final void logCameraError(io.fotoapparat.g.a.a_2 it) {
    k.b(it, "it");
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
