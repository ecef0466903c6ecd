/*
 * Two small file helpers: one deletes a single file by path, and one announces a file to the media
 * scanner by broadcast.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    /** Deletes the file at path; an empty path or a missing file is left alone. */
    public static void removeFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        // isFile is false for a directory, so a directory path is never deleted; the result of
        // delete is not checked.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Asks the media scanner to add the file, so galleries list it. */
    public static void MediaScanner(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
