/*
 * Two singleton camera presets for Fotoapparat, each pairing a lens-position selector with a
 * CameraConfiguration built once in its constructor. The selector chooses which lens to open from
 * the positions the device offers, and the configuration holds the flash, focus, frame-rate and
 * preview-resolution selectors applied to that lens. Callers read both through getSelector and
 * getParameters. Each selector list passed to firstAvailable is tried in order, and the first
 * option the camera supports wins.
 */
package com.ralvito.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;

abstract class CameraPreset {
    /**
     * Built in the subclass constructor and never replaced, so every caller of INSTANCE shares the
     * same configuration object.
     */
    private final io.fotoapparat.configuration.CameraConfiguration parameters;
    /**
     * Given the lens positions available on the device, returns the one to open.
     */
    private final Function1<Iterable<? extends LensPosition>, LensPosition> selector;

    /**
     * The wildcard-typed selector is stored under the narrower field type through a raw cast. The
     * cast is unchecked, so the function passed in must accept any Iterable of LensPosition and
     * return a LensPosition.
     */
    private CameraPreset(Function1<? super Iterable<? extends LensPosition>, ? extends LensPosition> selector, io.fotoapparat.configuration.CameraConfiguration parameters) {
        this.selector = (Function1<Iterable<? extends LensPosition>, LensPosition>) (Function1) selector;
        this.parameters = parameters;
    }

    /**
     * The marker argument is ignored; the subclasses pass null, and the third parameter only gives
     * this constructor a signature distinct from the private one.
     */
    public CameraPreset(Function1 selector, io.fotoapparat.configuration.CameraConfiguration parameters, DefaultConstructorMarker marker) {
        this(selector, parameters);
    }

    public final Function1<Iterable<? extends LensPosition>, LensPosition> getSelector() {
        return selector;
    }

    public final io.fotoapparat.configuration.CameraConfiguration getParameters() {
        return parameters;
    }

    public static final class BackCamera extends CameraPreset {
        /**
         * Created eagerly when the nested class loads, so the configuration below is built exactly
         * once.
         */
        public static final BackCamera INSTANCE = new BackCamera();

        private BackCamera() {
            // Flash is off, and focus tries continuous picture focus first, then auto focus. The
            // frame rate takes the highest preview fps range. Preview resolution takes the highest
            // wide-ratio size and falls back to the highest standard-ratio size when none exists;
            // 0.0 is the ratio tolerance passed to each.
            super(
                    io.fotoapparat.selector.LensPositionSelectorsKt.back(),
                    (io.fotoapparat.configuration.CameraConfiguration.builder()
                            .flash(io.fotoapparat.selector.FlashSelectorsKt.off())
                            .focusMode(SelectorsKt.firstAvailable(new Function1[]{
                                    io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture(),
                                    io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus()
                            }))
                            .frameProcessor(new Function1<io.fotoapparat.preview.Frame, Unit>() {
                                // callback that ignores its argument
                                @Override
                                public Unit invoke(io.fotoapparat.preview.Frame it) {
                                    return Unit.INSTANCE;
                                }
                            })
                            .previewFpsRange(PreviewFpsRangeSelectorsKt.highestFps())
                            .previewResolution(SelectorsKt.firstAvailable(new Function1[]{
                                    io.fotoapparat.selector.AspectRatioSelectorsKt.wideRatio(ResolutionSelectorsKt.highestResolution(), 0.0),
                                    io.fotoapparat.selector.AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution(), 0.0)
                            }))
                            .build()
                    ),
                    null
            );
        }
    }


    /**
     * Differs from BackCamera in the selector, in the first focus mode, and in having no frame
     * processor (a no-op callback there).
     */
    public static final class FrontCamera extends CameraPreset {
        /**
         * Same eager, single construction as BackCamera.INSTANCE.
         */
        public static final FrontCamera INSTANCE = new FrontCamera();

        private FrontCamera() {
            // Focus tries fixed focus before auto focus. The flash, fps and resolution selectors
            // are built exactly as in BackCamera, but as new instances.
            super(
                    io.fotoapparat.selector.LensPositionSelectorsKt.front(),
                    (io.fotoapparat.configuration.CameraConfiguration.builder()
                            .flash(io.fotoapparat.selector.FlashSelectorsKt.off())
                            .focusMode(SelectorsKt.firstAvailable(new Function1[]{
                                    io.fotoapparat.selector.FocusModeSelectorsKt.fixed(),
                                    io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus()
                            }))
                            .previewFpsRange(PreviewFpsRangeSelectorsKt.highestFps())
                            .previewResolution(SelectorsKt.firstAvailable(new Function1[]{
                                    io.fotoapparat.selector.AspectRatioSelectorsKt.wideRatio(ResolutionSelectorsKt.highestResolution(), 0.0),
                                    io.fotoapparat.selector.AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution(), 0.0)
                            }))
                            .build()
                    ),
                    null
            );
        }
    }

}
