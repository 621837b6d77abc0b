/*
 * Deletes a directory tree depth-first through a singleton companion: files are deleted,
 * subdirectories recurse, and then the folder itself is removed. The result of each delete is
 * ignored, so failures are silent.
 */
package com.ralvito.supplier.crm.util;

import java.io.File;

public final class FileUtils {
    public static final com.ralvito.supplier.crm.util.FileUtils.Companion companion = new com.ralvito.supplier.crm.util.FileUtils.Companion(null);

    public static final class Companion {

        public final void deleteRecursively(File folder) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(folder, "folder");
            if (folder.exists()) {
                File[] files = folder.listFiles();
                // listFiles returns null for a non-directory or on an I/O error. Returning here
                // skips folder.delete(), so a plain file passed in is left in place.
                if (files == null) {
                    return;
                }

                int i = 0;
                for (int count = ((Object[]) files).length; i < count; ++i) {
                    File file = files[i];
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(file, "files[i]");
                    if (file.isDirectory()) {
                        File child = files[i];
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(child, "files[i]");
                        this.deleteRecursively(child);
                    } else {
                        files[i].delete();
                    }
                }
            }

            // This runs after the children are gone, because File.delete removes only empty
            // directories. A missing folder also reaches this line, and the call just returns
            // false.
            folder.delete();
        }

        private Companion() {
        }

        /**
         * The marker parameter is unused. This public constructor lets the static companion field
         * be built while the no-argument constructor stays private.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
