/*
 * Camera screen built on Fotoapparat. onCreate wires a CameraView preview, a hidden
 * CameraPreviewFragment, and handlers for the capture button, the camera switch and the torch
 * switch. The preview runs between onStart and onStop only while the camera permission is held; a
 * grant that arrives later starts the camera from onRequestPermissionsResult instead. Each start
 * or lens switch asks the camera for its capabilities, which then set the zoom seek bar and show
 * or hide the torch and switch controls. Callers launch the screen through the companion with
 * request code 99 and read the saved image path back from the result.
 */
package com.ralvito.camera;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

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

import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class CameraActivity extends androidx.appcompat.app.AppCompatActivity {
  /**
   * Checked once in onCreate, then asked again in onRequestPermissionsResult to choose between
   * starting the camera and finishing.
   */
  private final CameraPermission permissionHelper = new CameraPermission((Activity) (CameraActivity) this);
  /**
   * Starts on the back lens. The switch action flips it between the front and back presets, and
   * the current value supplies Fotoapparat's lens selector and parameters.
   */
  private CameraPreset cameraPosition = (CameraPreset) CameraPreset.BackCamera.INSTANCE;
  /**
   * Set in onCreate and on a granted request; startPreview and stopPreview do nothing while it is
   * false.
   */
  private boolean permissionGranted;
  /**
   * Added hidden in onCreate and shown after each capture, once it has been handed the photo.
   */
  private final CameraPreviewFragment cameraFragment = new CameraPreviewFragment();
  /**
   * Created in onCreate; each reader throws an uninitialized-property exception if it is still
   * null.
   */
  private io.fotoapparat.Fotoapparat fotoapparat;
  /**
   * Set from the capabilities callback; updateZoom indexes its zoom ratio list by seek bar
   * progress.
   */
  private Zoom.VariableZoom zoomCapabilities;
  /**
   * Single worker thread handed to Fotoapparat and shut down in onDestroy.
   */
  private java.util.concurrent.ExecutorService cameraExecutor;
  /**
   * Created on first lookup by findCachedView and keyed by view id.
   */
  private HashMap viewCache;
  public static final CameraActivity.CameraActivityCompanion Companion;

  /**
   * Lets the inner action classes read the camera, with the same null check as the activity's own
   * readers.
   */
  public static final io.fotoapparat.Fotoapparat access$getFotoapparat$p(CameraActivity activity) {
    io.fotoapparat.Fotoapparat camera = activity.fotoapparat;
    if (camera == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
    }
    return camera;
  }

  public static final void access$applyZoomLevel(CameraActivity activity, int i) {
    activity.updateZoom(i);
  }

  public static final void access$setCameraPosition$p(CameraActivity activity, CameraPreset cameraPreset) {
    activity.cameraPosition = cameraPreset;
  }

  /**
   * Does more than store the value: setupZoomControl also resets the seek bar and applies zoom
   * level 0.
   */
  public static final void access$setZoomCapabilities$p(CameraActivity activity, Zoom.VariableZoom cameraZoom) {
    activity.setupZoomControl(cameraZoom);
  }

  /**
   * The seek bar range is 0..getMaxZoom(), so each progress step is one index into the zoom ratio
   * list that updateZoom reads. zoomCapabilities is assigned before the progress reset, so any
   * zoom update from then on uses the new lens's ratio list.
   */
  private final void setupZoomControl(Zoom.VariableZoom cameraZoom) {
    SeekBar zoomSeekBar = (SeekBar) this.findCachedView(R.id.zoomSeekBar);
    Intrinsics.checkExpressionValueIsNotNull(zoomSeekBar, "zoomSeekBar");
    zoomSeekBar.setMax(cameraZoom.getMaxZoom());
    this.zoomCapabilities = cameraZoom;
    zoomSeekBar.setProgress(0);
    zoomSeekBar.setVisibility(View.VISIBLE);

    // Applies the seek bar position as the new zoom level
    final class ZoomChangeAction extends Lambda implements kotlin.jvm.functions.Function0 {
      ZoomChangeAction() {
        super(0);
      }

      @Override
      public Object invoke() {
        this.applyProgress();
        return Unit.INSTANCE;
      }

      public final void applyProgress() {
        CameraActivity activity = CameraActivity.this;
        SeekBar seekBar = (SeekBar) CameraActivity.this.findCachedView(R.id.zoomSeekBar);
        CameraActivity.access$applyZoomLevel(activity, seekBar.getProgress());
      }
    }
    // Each progress change re-applies zoom for the new position; the explicit updateZoom(0) below
    // covers the reset, which happens before this handler is attached.
    ViewExtensionsKt.onProgressChanged(zoomSeekBar, (kotlin.jvm.functions.Function0) new ZoomChangeAction());
    this.updateZoom(0);
  }

  public static final CameraPreviewFragment access$getCameraFragment$p(CameraActivity activity) {
    return activity.cameraFragment;
  }

  public static final CameraPreset access$getCameraPosition$p(CameraActivity activity) {
    return activity.cameraPosition;
  }

  /**
   * Sends the fraction progress/max to the camera (progress 5 of max 10 gives 0.5), then labels
   * the matching entry of the zoom ratio list. Must run only after both fotoapparat and
   * zoomCapabilities are set.
   */
  private final void updateZoom(int currentProgress) {
    io.fotoapparat.Fotoapparat camera = this.fotoapparat;
    if (camera == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
    }

    SeekBar zoomSeekBar = (SeekBar) this.findCachedView(R.id.zoomSeekBar);
    Intrinsics.checkExpressionValueIsNotNull(zoomSeekBar, "zoomSeekBar");
    camera.setZoom((float) currentProgress / (float) zoomSeekBar.getMax());
    Zoom.VariableZoom cameraZoom = this.zoomCapabilities;
    if (cameraZoom == null) {
      Intrinsics.throwUninitializedPropertyAccessException("cameraZoom");
    }

    // A ratio of 123 becomes 12.3, rounds to 12 and divides to 1.2, shown as "1.2 ×"; the rounding
    // limits the label to one decimal.
    int zoomValue = ((Number) cameraZoom.getZoomRatios().get(currentProgress)).intValue();
    float total = (float) zoomValue / 10.0F;
    float zoomLevel = (float) kotlin.math.MathKt.roundToInt(total) / 10.0F;
    TextView zoomLvl = (TextView) this.findCachedView(R.id.zoomLvl);
    Intrinsics.checkExpressionValueIsNotNull(zoomLvl, "zoomLvl");
    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
    Object[] formatArgs = new Object[]{zoomLevel};
    String text = String.format("%.1f \u00d7", Arrays.copyOf(formatArgs, formatArgs.length));
    Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
    zoomLvl.setText((CharSequence) text);
  }

  public static final void access$refreshCapabilities(CameraActivity activity) {
    activity.setupCapabilities();
  }

  private final kotlin.jvm.functions.Function0<Unit> createCaptureAction() {
    final class CaptureAction extends Lambda implements kotlin.jvm.functions.Function0 {
      CaptureAction() {
        super(0);
      }

      @Override
      public Object invoke() {
        this.captureAndFinish();
        return Unit.INSTANCE;
      }

      public final void captureAndFinish() {
        // autoFocus() runs before takePicture(); the PhotoResult is passed on to the fragment
        // rather than read here.
        PhotoResult photoData = access$getFotoapparat$p(CameraActivity.this).autoFocus().takePicture();
        SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
        // Clicking the checked switch unchecks it, the same as a user tap, so the torch switch's
        // change handler sees the flash turned off.
        if (torchSwitch.isChecked()) {
          ((SwitchCompat) findCachedView(R.id.torchSwitch)).performClick();
        }

        // The fragment was added hidden in onCreate and is shown only after it has the photo.
        access$getCameraFragment$p(CameraActivity.this).handleCapturedPhoto(photoData);
        CameraActivity.this.getSupportFragmentManager().beginTransaction().show((androidx.fragment.app.Fragment) access$getCameraFragment$p(CameraActivity.this)).commit();
      }
    }
    return (kotlin.jvm.functions.Function0) (new CaptureAction());
  }

  private final kotlin.jvm.functions.Function0<Unit> createSwitchCameraAction() {
    final class SwitchCameraAction extends Lambda implements kotlin.jvm.functions.Function0 {
      SwitchCameraAction() {
        super(0);
      }

      @Override
      public Object invoke() {
        this.switchCameraPosition();
        return Unit.INSTANCE;
      }

      public final void switchCameraPosition() {
        CameraActivity activity = CameraActivity.this;
        CameraPreset current = access$getCameraPosition$p(CameraActivity.this);
        CameraPreset nextPosition;
        // Only the two presets are handled; any other CameraPreset value throws
        // NoWhenBranchMatchedException.
        if (Intrinsics.areEqual(current, CameraPreset.FrontCamera.INSTANCE)) {
          nextPosition = CameraPreset.BackCamera.INSTANCE;
        } else {
          if (!Intrinsics.areEqual(current, CameraPreset.BackCamera.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
          }
          nextPosition = CameraPreset.FrontCamera.INSTANCE;
        }

        // The position is stored first, so the selector and parameters read on the next line come
        // from the new preset.
        access$setCameraPosition$p(activity, nextPosition);
        access$getFotoapparat$p(CameraActivity.this).switchTo(access$getCameraPosition$p(CameraActivity.this).getSelector(), access$getCameraPosition$p(CameraActivity.this).getParameters());
        // Capabilities can differ per lens, so the zoom range, torch visibility and switch button
        // are read again.
        access$refreshCapabilities(CameraActivity.this);
        SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
        // The torch switch always reads off after a lens change.
        torchSwitch.setChecked(false);
        Log.i(CameraLog.getTag(), "New camera position: " + (access$getCameraPosition$p(CameraActivity.this) instanceof CameraPreset.BackCamera ? "back" : "front"));
      }
    }
    return (kotlin.jvm.functions.Function0) (new SwitchCameraAction());
  }

  private final Function2<CompoundButton, Boolean, Unit> createTorchAction() {
    final class TorchAction extends Lambda implements Function2 {
      TorchAction() {
        super(2);
      }

      @Override
      public Object invoke(Object button, Object checked) {
        this.setFlash((CompoundButton) button, ((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      /**
       * Turning on asks for torch mode through firstAvailable, falling back to off where the lens
       * lacks it; turning off always selects off. Only the flash setting is updated.
       */
      public final void setFlash(CompoundButton button, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(button, "<anonymous parameter 0>");
        access$getFotoapparat$p(CameraActivity.this).updateConfiguration(io.fotoapparat.configuration.UpdateConfiguration.builder().flash(enabled ? io.fotoapparat.selector.SelectorsKt.firstAvailable(new kotlin.jvm.functions.Function1[]{io.fotoapparat.selector.FlashSelectorsKt.torch(), io.fotoapparat.selector.FlashSelectorsKt.off()}) : io.fotoapparat.selector.FlashSelectorsKt.off()).build());
        Log.i(CameraLog.getTag(), "Flash is now " + (enabled ? "on" : "off"));
      }
    }
    return (Function2) (new TorchAction());
  }

  /**
   * Capabilities come back through whenAvailable, so the zoom and torch controls are updated in
   * the callback. The switch-camera button's visibility is set right away from
   * isAvailable(front()).
   */
  private final void setupCapabilities() {
    io.fotoapparat.Fotoapparat camera = this.fotoapparat;
    if (camera == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
    }

    final class CapabilitiesCallback extends Lambda implements kotlin.jvm.functions.Function1 {
      CapabilitiesCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object capabilities) {
        this.onCapabilitiesReceived((io.fotoapparat.capability.Capabilities) capabilities);
        return Unit.INSTANCE;
      }

      public final void onCapabilitiesReceived(io.fotoapparat.capability.Capabilities capabilities) {
        // A null result leaves every control as it was and only logs an error.
        if (capabilities != null) {
          Zoom zoom = capabilities.getZoom();
          Zoom.VariableZoom variableZoom;
          // A zoom that is not VariableZoom hides the seek bar, so it cannot send zoom levels.
          if (zoom instanceof Zoom.VariableZoom) {
            variableZoom = (Zoom.VariableZoom) zoom;
          } else {
            variableZoom = null;
          }

          Zoom.VariableZoom zoomCapabilities = variableZoom;
          if (variableZoom != null) {
            access$setZoomCapabilities$p(CameraActivity.this, zoomCapabilities);
          } else {
            SeekBar zoomSeekBar = (SeekBar) findCachedView(R.id.zoomSeekBar);
            zoomSeekBar.setVisibility(View.GONE);
          }

          SwitchCompat torchSwitch = (SwitchCompat) findCachedView(R.id.torchSwitch);
          boolean hasTorch = false;
          if (capabilities.getFlashModes().contains(io.fotoapparat.parameter.Flash.Torch.INSTANCE)) {
            hasTorch = true;
          }

          // 0 is View.VISIBLE and 8 is View.GONE. The torch switch is shown only when the reported
          // set contains Flash.Torch.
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
    camera.getCapabilities().whenAvailable((kotlin.jvm.functions.Function1) (new CapabilitiesCallback()));
    ImageView switchCamera = (ImageView) this.findCachedView(R.id.switchCamera);

    io.fotoapparat.Fotoapparat currentCamera = this.fotoapparat;
    if (currentCamera == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
    }

    // The switch-camera button is shown (0) only when the front() lens is available, otherwise it is
    // gone (8).
    int visibility = currentCamera.isAvailable(LensPositionSelectorsKt.front()) ? 0 : 8;
    switchCamera.setVisibility(visibility);
  }

  /**
   * Lookups are cached by id. A null from findViewById is stored, but get then returns null, so
   * that id is looked up again next time. Cached views must belong to the content view set in
   * onCreate.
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

  /**
   * The path travels under IMAGE_FILE_PATH with RESULT_OK; getImagePath reads back the same key.
   */
  public final void finishWithResult(String imageFilePath) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("IMAGE_FILE_PATH", imageFilePath);
    this.setResult(RESULT_OK, returnIntent);
    this.finish();
  }

  /**
   * Called from onStart. setupCapabilities runs after start() so the controls match the opened
   * lens.
   */
  public final void startPreview() {
    if (this.permissionGranted) {
      io.fotoapparat.Fotoapparat camera = this.fotoapparat;
      if (camera == null) {
        Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
      }

      camera.start();
      this.setupCapabilities();
    }
  }

  public final void stopPreview() {
    if (this.permissionGranted) {
      io.fotoapparat.Fotoapparat camera = this.fotoapparat;
      if (camera == null) {
        Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
      }

      camera.stop();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_camera);

    // A preview the fragment manager restored after recreation gives way to the new one.
    androidx.fragment.app.Fragment restored = this.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    if (restored != null) {
      transaction.remove(restored);
    }
    transaction.add(R.id.frameContent, (androidx.fragment.app.Fragment) this.cameraFragment).hide((androidx.fragment.app.Fragment) this.cameraFragment).commit();

    CameraView cameraView;
    // Permission is checked before the camera is built. Without it the preview view keeps its
    // layout visibility and a request is made.
    this.permissionGranted = this.permissionHelper.hasPermission();
    if (this.permissionGranted) {
      cameraView = (CameraView) this.findCachedView(R.id.cameraView);
      cameraView.setVisibility(View.VISIBLE);
    } else {
      this.permissionHelper.requestPermission();
    }

    Object fotoapparatCompanion = io.fotoapparat.Fotoapparat.Companion;
    CameraActivity context = (CameraActivity) this;
    cameraView = (CameraView) ((CameraActivity) this).findCachedView(R.id.cameraView);
    Intrinsics.checkExpressionValueIsNotNull(cameraView, "cameraView");
    // The executor is created before Fotoapparat, which takes it as an argument.
    this.cameraExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // Fotoapparat is built whether or not permission is held, but it is only started once
    // permissionGranted is true, through onStart or onRequestPermissionsResult. It starts on
    // cameraPosition's selector and parameters with center-crop scaling, and camera errors go to
    // CameraErrorLogger.
    this.fotoapparat = new io.fotoapparat.Fotoapparat((Context) context, (io.fotoapparat.view.CameraRenderer) cameraView, (FocusView) ((CameraActivity) this).findCachedView(R.id.focusView), this.cameraPosition.getSelector(), io.fotoapparat.parameter.ScaleType.CenterCrop.INSTANCE, this.cameraPosition.getParameters(), (kotlin.jvm.functions.Function1) CameraErrorLogger.INSTANCE, this.cameraExecutor, io.fotoapparat.log.LoggersKt.logcat());
    ImageView button = (ImageView) this.findCachedView(R.id.capture);
    Intrinsics.checkExpressionValueIsNotNull(button, "capture");
    ViewExtensionsKt.onClick((View) button, this.createCaptureAction());
    button = (ImageView) this.findCachedView(R.id.switchCamera);
    Intrinsics.checkExpressionValueIsNotNull(button, "switchCamera");
    ViewExtensionsKt.onClick((View) button, this.createSwitchCameraAction());
    SwitchCompat torchSwitch = (SwitchCompat) this.findCachedView(R.id.torchSwitch);
    Intrinsics.checkExpressionValueIsNotNull(torchSwitch, "torchSwitch");
    ViewExtensionsKt.onCheckedChanged(torchSwitch, this.createTorchAction());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull(permissions, "permissions");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A grant arrives after onStart has already skipped the start, so the camera is started here
    // directly. A refusal closes the activity.
    if (this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      this.permissionGranted = true;
      io.fotoapparat.Fotoapparat camera = this.fotoapparat;
      if (camera == null) {
        Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
      }
      camera.start();
      this.setupCapabilities();
      CameraView cameraView = (CameraView) this.findCachedView(R.id.cameraView);
      cameraView.setVisibility(View.VISIBLE);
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

  /**
   * Only the executor is released here; the camera itself is stopped in onStop.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.cameraExecutor != null) {
      this.cameraExecutor.shutdown();
    }
  }

  static {
    CameraActivity.CameraActivityCompanion companion = new CameraActivity.CameraActivityCompanion(null);
    Companion = companion;
  }

  public static final class CameraActivityCompanion {
    private CameraActivityCompanion() {
    }

    public CameraActivityCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable; the check then
     * throws instead of returning null.
     */
    public final File getPhotosDir(Context context) {
      Object dir = context.getExternalFilesDir("photos");
      Intrinsics.checkExpressionValueIsNotNull(dir, "context.getExternalFilesDir(\"photos\")");
      return (File) dir;
    }

    /**
     * Returns the path only for request code 99, the code start() uses. Other codes give null even
     * if the extra is present.
     */
    public final String getImagePath(int requestCode, Intent intent) {
      Intrinsics.checkParameterIsNotNull(intent, "intent");
      Object imageFilePath;
      if (requestCode == 99) {
        imageFilePath = intent.getStringExtra("IMAGE_FILE_PATH");
      } else {
        imageFilePath = null;
      }
      return (String) imageFilePath;
    }

    public final void start(Activity activity) {
      Intent intent = new Intent((Context) activity, CameraActivity.class);
      activity.startActivityForResult(intent, 99);
    }
  }
}
