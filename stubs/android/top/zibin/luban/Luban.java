// Stand-in for Luban 1.1.x (top.zibin:Luban, not served by any registry here): top.zibin.luban.Luban
// as the app calls it. The picture is decoded scaled down (longer side at most 1280 px) and
// re-encoded as JPEG into the cache dir's luban_disk_cache, off the main thread, with the listener
// called on the main looper. Unlike the library, the ignoreBy size is kept but every picture is
// re-encoded, so the result is always a new file in the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int leastCompressSize = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final OnCompressListener callback = listener;
            for (final String path : paths) {
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        post(handler, callback, null, null, true);
                        try {
                            post(handler, callback, compress(path), null, false);
                        } catch (IOException e) {
                            post(handler, callback, null, e, false);
                        }
                    }
                });
            }
            paths.clear();
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.exists()) {
                throw new IOException("file not found: " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Unlike the library, which turns a JPEG by its EXIF orientation, this stub keeps the
            // pixels as stored, so a rotated photo can come out sideways in the re-encoded file.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                out.close();
            }
            return target;
        }

        private static void post(Handler handler, final OnCompressListener callback, final File file,
                                 final Throwable error, final boolean start) {
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (start) {
                        callback.onStart();
                    } else if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onSuccess(file);
                    }
                }
            });
        }
    }
}
