// Stand-in for Matisse (com.zhihu.android:matisse, not served by any registry here):
// com.zhihu.matisse.Matisse as the app calls it. The picker is the system one (see SelectionCreator);
// obtainPathResult reads its result back as file paths: a file Uri's path, or a content Uri's
// _data column.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private final WeakReference<Activity> context;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.context = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * Unlike Matisse, which returns the paths its own picker puts in the result extras, this stub
     * builds them from the result's ClipData or data Uri; a null Intent gives an empty list, and
     * content Uris need from() called first.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
        } else if ("content".equals(uri.getScheme()) && appContext != null) {
            Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        paths.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    Activity getActivity() {
        return context.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
