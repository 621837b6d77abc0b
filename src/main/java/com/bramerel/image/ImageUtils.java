/*
 * Computes display sizes for images and reads their EXIF orientation, all through the stateless
 * Companion instance held in the static field. calculateScaledSize fits an image inside screen
 * bounds. getExifRotation turns the orientation tag into degrees, and needsRotation uses that
 * value to report a quarter turn.
 */
package com.bramerel.image;

import kotlin.Pair;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageUtils {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private ImageUtils() {
   }

   public static final class Companion {
      private Companion() {
      }

      // Overload taking Kotlin's default-constructor marker.
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Pairs are read with getFirst() as width and getSecond() as height, both for the arguments and for the
       * result.
       */
      public final Pair<Integer, Integer> calculateScaledSize(Pair<Integer, Integer> imageSize, Pair<Float, Float> screenSize) {
         Intrinsics.checkParameterIsNotNull(imageSize, "imageSize");
         Intrinsics.checkParameterIsNotNull(screenSize, "screenSize");
         int imageWidth = ((Number)imageSize.getFirst()).intValue();
         int imageHeight = ((Number)imageSize.getSecond()).intValue();
         float screenWidth = ((Number)screenSize.getFirst()).floatValue();
         float screenHeight = ((Number)screenSize.getSecond()).floatValue();
         float imageWidthF = (float)imageWidth;
         float imageHeightF = (float)imageHeight;
         // One ratio for both axes keeps the image's proportions inside the bounds.
         float scale = Math.min(screenWidth / imageWidthF, screenHeight / imageHeightF);
         // The casts truncate toward zero rather than round. For example, a 2000x1000 image on a
         // 1080x1920 screen gives ratios 0.54 and 1.92, so the scale is 0.54 and the result is
         // 1080x540.
         Integer scaledWidth = (int)(scale * imageWidthF);
         Integer scaledHeight = (int)(scale * imageHeightF);
         return new Pair<>(scaledWidth, scaledHeight);
      }

      public final boolean needsRotation(String imageFilePath) {
         Intrinsics.checkParameterIsNotNull(imageFilePath, "imageFilePath");
         int rotation = this.getExifRotation(imageFilePath);
         boolean result = true;
         // getExifRotation only returns 0, 90, 180 or 270, so this is true just for 90 and 270. An
         // unreadable file yields 0 and so gives false.
         if (rotation == 0 || rotation == 180) {
            result = false;
         }

         return result;
      }

      public final int getExifRotation(String imageFilePath) {
         Intrinsics.checkParameterIsNotNull(imageFilePath, "imageFilePath");

         int rotation = 0;
         try {
            // Under the EXIF standard, 3, 6 and 8 are the pure 180, 90 and 270 degree clockwise
            // rotations. 1 is the default when the tag is absent. Every other value, mirrored ones
            // included, leaves rotation at 0.
            int orientation = new ExifInterface(imageFilePath).getAttributeInt("Orientation", 1);
            if (orientation == 3) {
               rotation = 180;
            } else if (orientation == 6) {
               rotation = 90;
            } else if (orientation == 8) {
               rotation = 270;
            }
         } catch (IOException e) {
            // The IOException is logged and not rethrown, so callers get 0 and cannot tell a
            // failed read from an upright image.
            e.printStackTrace();
            String tag = ImageUtils.class.getSimpleName();
            StringBuilder builder = new StringBuilder();
            builder.append(" could not read exif info of the image: ");
            builder.append(imageFilePath);
            Log.e(tag, builder.toString());
         }

         return rotation;
      }
   }
}
