package com.ralvito.camera;

import a.f.a.m;
import a.f.b.k;
import a.f.b.l;
import a.f.b.w;
import a.i_2;
import a.r;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import io.fotoapparat.k.j;
import io.fotoapparat.m.f;
import io.fotoapparat.p.g;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Camera screen that previews, captures and hands back an image path. It pairs with
 * CameraActivityCompanion.start and getImagePath.
 */
public final class CameraActivity extends androidx.appcompat.app.c_2 {
  private final CameraPermission permissionHelper = new CameraPermission((Activity) (CameraActivity) this);
  /**
   * Starts on the back camera. The switch action toggles between this preset and the front one.
   */
  private CameraPreset cameraPosition = (CameraPreset) CameraPreset.BackCamera.INSTANCE;
  /**
   * Gates startPreview and stopPreview, so the onStart and onStop calls do nothing until
   * permission is granted.
   */
  private boolean permissionGranted;
  private final CameraPreviewFragment cameraFragment = new CameraPreviewFragment();
  private io.fotoapparat.a_2 fotoapparat;
  private j.b_2 zoomCapabilities;
  private HashMap viewCache;
  public static final CameraActivity.CameraActivityCompanion Companion;

  public static final io.fotoapparat.a_2 access$getFotoapparat$p(CameraActivity activity) {
    io.fotoapparat.a_2 camera = activity.fotoapparat;
    if (camera == null) {
      k.b("fotoapparat");
    }
    return camera;
  }

  public static final void access$applyZoomLevel(CameraActivity activity, int i) {
    activity.updateZoom(i);
  }

  public static final void access$setCameraPosition$p(CameraActivity activity, CameraPreset cameraPreset) {
    activity.cameraPosition = cameraPreset;
  }

  public static final void access$setZoomCapabilities$p(CameraActivity activity, j.b_2 cameraZoom) {
    activity.setupZoomControl(cameraZoom);
  }

  /**
   * The capabilities are stored before updateZoom(0), because updateZoom reads them. This runs
   * each time capabilities arrive, so the zoom display resets to progress 0, e.g. after switching
   * cameras.
   */
  private final void setupZoomControl(j.b_2 cameraZoom) {
    SeekBar zoomSeekBar = (SeekBar) this.findCachedView(R.id.zoomSeekBar);
    k.a(zoomSeekBar, "zoomSeekBar");
    zoomSeekBar.setMax(cameraZoom.a());
    this.zoomCapabilities = cameraZoom;
    zoomSeekBar.setVisibility(0);

    // Applies the seek bar position as the new zoom level
    final class ZoomChangeAction extends l implements a.f.a.a_2 {
      ZoomChangeAction() {
        super(0);
      }

      @Override
      public Object a() {
        this.applyProgress();
        return r.a;
      }

      public final void applyProgress() {
        CameraActivity activity = CameraActivity.this;
        SeekBar seekBar = (SeekBar) CameraActivity.this.findCachedView(R.id.zoomSeekBar);
        CameraActivity.access$applyZoomLevel(activity, seekBar.getProgress());
      }
    }
    io.fotoapparat.o.b_2.a(zoomSeekBar, (a.f.a.a_2) new ZoomChangeAction());
    this.updateZoom(0);
  }

  public static final CameraPreviewFragment access$getCameraFragment$p(CameraActivity activity) {
    return activity.cameraFragment;
  }

  public static final CameraPreset access$getCameraPosition$p(CameraActivity activity) {
    return activity.cameraPosition;
  }

  private final void updateZoom(int currentProgress) {
    io.fotoapparat.a_2 camera = this.fotoapparat;
    if (camera == null) {
      k.b("fotoapparat");
    }

    SeekBar zoomSeekBar = (SeekBar) this.findCachedView(R.id.zoomSeekBar);
    k.a(zoomSeekBar, "zoomSeekBar");
    // The value passed is progress over the bar maximum, e.g. progress 5 of 10 gives 0.5.
    camera.a((float) currentProgress / (float) zoomSeekBar.getMax());
    j.b_2 cameraZoom = this.zoomCapabilities;
    if (cameraZoom == null) {
      k.b("cameraZoom");
    }

    // The progress is used as a list index, so the bar range must stay within the list's bounds.
    int zoomValue = ((Number) cameraZoom.b().get(currentProgress)).intValue();
    float total = (float) zoomValue / 10.0F;
    float zoomLevel = (float) a.g.a_2.a(total) / 10.0F;
    TextView zoomLvl = (TextView) this.findCachedView(R.id.zoomLvl);
    k.a(zoomLvl, "zoomLvl");
    w stringCompanion = w.a;
    Object[] formatArgs = new Object[]{zoomLevel};
    // The text has one decimal and a multiplication sign, e.g. 1.5 shows as "1.5 ×". String.format
    // uses the default locale, so some devices show a comma.
    String text = String.format("%.1f \u00d7", Arrays.copyOf(formatArgs, formatArgs.length));
    k.a(text, "java.lang.String.format(format, *args)");
    zoomLvl.setText((CharSequence) text);
  }

  public static final void access$refreshCapabilities(CameraActivity activity) {
    activity.setupCapabilities();
  }

  private final a.f.a.a_2<r> createCaptureAction() {
    final class CaptureAction extends l implements a.f.a.a_2 {
      CaptureAction() {
        super(0);
      }

      @Override
      public Object a() {
        this.captureAndFinish();
        return r.a;
      }

      public final void captureAndFinish() {
        f photoData = access$getFotoapparat$p(CameraActivity.this).e().c();
        SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
        // performClick toggles the switch as a tap would, so the torch is turned off before the
        // fragment takes over.
        if (torchSwitch.isChecked()) {
          ((SwitchCompat) findCachedView(R.id.torchSwitch)).performClick();
        }

        access$getCameraFragment$p(CameraActivity.this).handleCapturedPhoto(photoData);
        CameraActivity.this.k().a().c((androidx.f.a.d) access$getCameraFragment$p(CameraActivity.this)).c();
      }
    }
    return (a.f.a.a_2) (new CaptureAction());
  }

  private final a.f.a.a_2<r> createSwitchCameraAction() {
    final class SwitchCameraAction extends l implements a.f.a.a_2 {
      SwitchCameraAction() {
        super(0);
      }

      @Override
      public Object a() {
        this.switchCameraPosition();
        return r.a;
      }

      public final void switchCameraPosition() {
        CameraActivity activity = CameraActivity.this;
        CameraPreset current = access$getCameraPosition$p(CameraActivity.this);
        CameraPreset nextPosition;
        // Only the two presets are expected. Any other value throws.
        if (k.a(current, CameraPreset.FrontCamera.INSTANCE)) {
          nextPosition = CameraPreset.BackCamera.INSTANCE;
        } else {
          if (!k.a(current, CameraPreset.BackCamera.INSTANCE)) {
            throw new i_2();
          }
          nextPosition = CameraPreset.FrontCamera.INSTANCE;
        }

        // The new position is stored first, because the next line reads it back for the selector
        // and parameters.
        access$setCameraPosition$p(activity, nextPosition);
        access$getFotoapparat$p(CameraActivity.this).a(access$getCameraPosition$p(CameraActivity.this).getSelector(), access$getCameraPosition$p(CameraActivity.this).getParameters());
        // Zoom and torch support can differ between cameras, so the controls are rebuilt after the
        // switch.
        access$refreshCapabilities(CameraActivity.this);
        SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
        torchSwitch.setChecked(false);
        Log.i(CameraLog.getTag(), "New camera position: " + (access$getCameraPosition$p(CameraActivity.this) instanceof CameraPreset.BackCamera ? "back" : "front"));
      }
    }
    return (a.f.a.a_2) (new SwitchCameraAction());
  }

  private final m<CompoundButton, Boolean, r> createTorchAction() {
    final class TorchAction extends l implements m {
      TorchAction() {
        super(2);
      }

      @Override
      public Object a(Object button, Object checked) {
        this.setFlash((CompoundButton) button, ((Boolean) checked).booleanValue());
        return r.a;
      }

      public final void setFlash(CompoundButton button, boolean enabled) {
        k.b(button, "<anonymous parameter 0>");
        access$getFotoapparat$p(CameraActivity.this).a((io.fotoapparat.d.b_2) new io.fotoapparat.d.c_2(enabled ? io.fotoapparat.p.j.a(new a.f.a.b_2[]{io.fotoapparat.p.d.b(), io.fotoapparat.p.d.a()}) : io.fotoapparat.p.d.a(), null, null, null, null, null, null, null, null, null, 1022, null));
        Log.i(CameraLog.getTag(), "Flash is now " + (enabled ? "on" : "off"));
      }
    }
    return (m) (new TorchAction());
  }

  private final void setupCapabilities() {
    io.fotoapparat.a_2 camera = this.fotoapparat;
    if (camera == null) {
      k.b("fotoapparat");
    }

    final class CapabilitiesCallback extends l implements a.f.a.b_2 {
      CapabilitiesCallback() {
        super(1);
      }

      @Override
      public Object a(Object capabilities) {
        this.onCapabilitiesReceived((io.fotoapparat.a.a_2) capabilities);
        return r.a;
      }

      public final void onCapabilitiesReceived(io.fotoapparat.a.a_2 capabilities) {
        // With null capabilities the controls are left unchanged and only an error is logged.
        if (capabilities != null) {
          j zoom = capabilities.a();
          j.b_2 variableZoom;
          if (zoom instanceof j.b_2) {
            variableZoom = (j.b_2) zoom;
          } else {
            variableZoom = null;
          }

          j.b_2 zoomCapabilities = variableZoom;
          // Only a variable zoom gets the seek bar. Any other zoom kind hides it (8 is View.GONE).
          if (variableZoom != null) {
            access$setZoomCapabilities$p(CameraActivity.this, zoomCapabilities);
          } else {
            SeekBar zoomSeekBar = (SeekBar) findCachedView(R.id.zoomSeekBar);
            zoomSeekBar.setVisibility(8);
          }

          SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
          boolean hasTorch = false;
          if (capabilities.b().contains(io.fotoapparat.k.b_2.e.a)) {
            hasTorch = true;
          }

          // 0 is View.VISIBLE and 8 is View.GONE. The torch switch is shown only when the reported
          // set contains io.fotoapparat.k.b_2.e.a.
          int visibility = 0;
          if (!hasTorch) {
            visibility = 8;
          }

          torchSwitch.setVisibility(visibility);
        } else {
          Log.e(CameraLog.getTag(), "Couldn't obtain capabilities.");
        }
      }
    }
    camera.d().b((a.f.a.b_2) (new CapabilitiesCallback()));
    ImageView switchCamera = (ImageView) this.findCachedView(R.id.switchCamera);

    io.fotoapparat.a_2 currentCamera = this.fotoapparat;
    if (currentCamera == null) {
      k.b("fotoapparat");
    }

    // The switch-camera button is shown (0) only when the check with g.a() passes, otherwise it is
    // gone (8).
    int visibility = currentCamera.a(g.a()) ? 0 : 8;
    switchCamera.setVisibility(visibility);
  }

  /**
   * Caches lookups by id. A null lookup is stored but counts as a miss, so it is looked up again
   * on the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View) this.viewCache.get(id);
    if (cachedView == null) {
      View foundView = (View) this.findViewById(id);
      this.viewCache.put(id, foundView);
      cachedView = foundView;
    }
    return cachedView;
  }

  public final void finishWithResult(String imageFilePath) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("IMAGE_FILE_PATH", imageFilePath);
    // -1 is Activity.RESULT_OK. The path goes under IMAGE_FILE_PATH, the key getImagePath reads
    // back.
    this.setResult(-1, returnIntent);
    this.finish();
  }

  /**
   * Called from onStart. Without permission the camera is left alone.
   */
  public final void startPreview() {
    if (this.permissionGranted) {
      io.fotoapparat.a_2 camera = this.fotoapparat;
      if (camera == null) {
        k.b("fotoapparat");
      }

      camera.a();
      this.setupCapabilities();
    }
  }

  public final void stopPreview() {
    if (this.permissionGranted) {
      io.fotoapparat.a_2 camera = this.fotoapparat;
      if (camera == null) {
        k.b("fotoapparat");
      }

      camera.b();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_camera);

    this.k().a().a(R.id.frameContent, (androidx.f.a.d) this.cameraFragment).b((androidx.f.a.d) this.cameraFragment).c();

    CameraView cameraView;
    // Without permission the camera view keeps its layout visibility and a request is made. The
    // camera object is still built below, so later calls find the field set.
    this.permissionGranted = this.permissionHelper.hasPermission();
    if (this.permissionGranted) {
      cameraView = (CameraView) this.findCachedView(R.id.cameraView);
      cameraView.setVisibility(0);
    } else {
      this.permissionHelper.requestPermission();
    }

    Object fotoapparatCompanion = io.fotoapparat.a_2.a_5;
    CameraActivity context = (CameraActivity) this;
    cameraView = (CameraView) ((CameraActivity) this).findCachedView(R.id.cameraView);
    k.a(cameraView, "cameraView");
    // Built here in onCreate, before onStart calls startPreview, which reads this field.
    this.fotoapparat = new io.fotoapparat.a_2((Context) context, (io.fotoapparat.view.a_2) cameraView, (FocusView) ((CameraActivity) this).findCachedView(R.id.focusView), this.cameraPosition.getSelector(), null, this.cameraPosition.getParameters(), (a.f.a.b_2) CameraErrorLogger.INSTANCE, null, io.fotoapparat.j.d.b(), 144, null);
    ImageView button = (ImageView) this.findCachedView(R.id.capture);
    k.a(button, "capture");
    io.fotoapparat.o.b_2.a((View) button, this.createCaptureAction());
    button = (ImageView) this.findCachedView(R.id.switchCamera);
    k.a(button, "switchCamera");
    io.fotoapparat.o.b_2.a((View) button, this.createSwitchCameraAction());
    SwitchCompat torchSwitch = (SwitchCompat) this.findCachedView(R.id.torchSwitch);
    k.a(torchSwitch, "torchSwitch");
    io.fotoapparat.o.b_2.a(torchSwitch, this.createTorchAction());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    k.b(permissions, "permissions");
    k.b(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // onStart has already run while permission was missing, so on a grant the camera is started
    // here. On refusal the activity closes.
    if (this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      this.permissionGranted = true;
      io.fotoapparat.a_2 camera = this.fotoapparat;
      if (camera == null) {
        k.b("fotoapparat");
      }
      camera.a();
      this.setupCapabilities();
      CameraView cameraView = (CameraView) this.findCachedView(R.id.cameraView);
      cameraView.setVisibility(0);
    } else {
      this.finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    this.startPreview();
  }

  @Override
  protected void onStop() {
    super.onStop();
    this.stopPreview();
  }

  static {
    CameraActivity.CameraActivityCompanion companion = new CameraActivity.CameraActivityCompanion(null);
    Companion = companion;
  }

  public static final class CameraActivityCompanion {
    private CameraActivityCompanion() {
    }

    public CameraActivityCompanion(a.f.b.g marker) {
      this();
    }

    public final File getPhotosDir(Context context) {
      // getExternalFilesDir returns null when shared storage is not available.
      Object dir = context.getExternalFilesDir("photos");
      k.a(dir, "context.getExternalFilesDir(\"photos\")");
      return (File) dir;
    }

    public final String getImagePath(int requestCode, Intent intent) {
      k.b(intent, "intent");
      Object imageFilePath;
      // 99 is the request code used by start, so results from any other request give null.
      if (requestCode == 99) {
        imageFilePath = intent.getStringExtra("IMAGE_FILE_PATH");
      } else {
        imageFilePath = null;
      }
      return (String) imageFilePath;
    }

    public final void start(Activity activity) {
      Intent intent = new Intent((Context) activity, CameraActivity.class);
      // The request code 99 must match the one checked in getImagePath.
      activity.startActivityForResult(intent, 99);
    }
  }
}
