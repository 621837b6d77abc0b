/*
 * Builds app URIs from two string resources, one used as the scheme and one as the authority. It
 * can also turn a URI back into an authority-plus-path string. buildUri parses the text that
 * buildUriString assembles.
 */
package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.net.Uri;

import com.ralvito.supplier.crm.R;

public final class UriHelper {
    public static final com.ralvito.supplier.crm.util.UriHelper.Companion companion = new com.ralvito.supplier.crm.util.UriHelper.Companion(null);

    public static final class Companion {
        public final Uri buildUri(Context ctx, String path) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "path");
            Uri uri = Uri.parse(buildUriString(ctx, path));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(getUriStr(ctx, path))");
            return uri;
        }

        public final String getUriPath(Uri uri) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(uri, "uri");
            // Drops the scheme, query and fragment, so a URI made by buildUri gives back the
            // authority resource followed by the path.
            return uri.getAuthority() + uri.getPath();
        }

        public final String buildUriString(Context ctx, String path) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "path");
            // Exactly one slash separates authority and path: "a/b" and "/a/b" both give the host
            // followed by /a/b, and an empty path gives the host plus a trailing slash.
            String host = ctx.getString(R.string.ex) + "://" + ctx.getString(R.string.at);
            return kotlin.text.StringsKt.startsWith(path, "/", false)
                    ? host + path
                    : host + '/' + path;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
