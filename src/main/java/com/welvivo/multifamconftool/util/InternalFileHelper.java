/*
 * Returns the "exports" directory under the app's internal files directory, creating it and any
 * missing parents when it is absent.
 */
package com.welvivo.multifamconftool.util;

import android.content.Context;

import java.io.File;

public class InternalFileHelper {

    private InternalFileHelper() {}

    public static File getDirectory(Context context) {
        File exportDir = new File(context.getFilesDir(), "exports");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        return exportDir;
    }

}
