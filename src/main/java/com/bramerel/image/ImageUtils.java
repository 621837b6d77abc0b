package com.bramerel.image;

import a.j_2;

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
       * Pairs are read with c() as width and d() as height, both for the arguments and for the
       * result.
       */
      public final j_2<Integer, Integer> calculateScaledSize(j_2<Integer, Integer> imageSize, j_2<Float, Float> screenSize) {
         Intrinsics.checkParameterIsNotNull(imageSize, "imageSize");
         Intrinsics.checkParameterIsNotNull(screenSize, "screenSize");
         int imageWidth = ((Number)imageSize.c()).intValue();
         int imageHeight = ((Number)imageSize.d()).intValue();
         float screenWidth = ((Number)screenSize.c()).floatValue();
         float screenHeight = ((Number)screenSize.d()).floatValue();
         float imageWidthF = (float)imageWidth;
         Integer scaledWidth = (int)(screenWidth / imageWidthF * imageWidthF);
         float imageHeightF = (float)imageHeight;
         Integer scaledHeight = (int)(screenHeight / imageHeightF * imageHeightF);
         return new j_2<>(scaledWidth, scaledHeight);
      }

      /**
       * True only for 90 and 270, the rotations that swap width and height. A result of 0, which
       * is also what a failed read gives, and 180 keep the axes and return false.
       */
      public final boolean needsRotation(String imageFilePath) {
         Intrinsics.checkParameterIsNotNull(imageFilePath, "imageFilePath");
         int rotation = this.getExifRotation(imageFilePath);
         boolean result = true;
         if (rotation == 0 || rotation == 180) {
            result = false;
         }

         return result;
      }

      /**
       * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives
       * 270. A missing tag defaults to 1. That value and every other one, mirrored orientations
       * included, give 0.
       */
      public final int getExifRotation(String imageFilePath) {
         Intrinsics.checkParameterIsNotNull(imageFilePath, "imageFilePath");

         int rotation = 0;
         try {
            int orientation = new ExifInterface(imageFilePath).getAttributeInt("Orientation", 1);
            if (orientation == 3) {
               rotation = 180;
            } else if (orientation == 6) {
               rotation = 90;
            } else if (orientation == 8) {
               rotation = 270;
            }
         } catch (IOException e) {
            // A failed read is logged and reported as 0, so callers cannot tell it apart from an
            // upright image.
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
