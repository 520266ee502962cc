/*
 * Shows a short toast with the given message. It does nothing when the context is null, and it
 * logs instead of throwing when the window token is no longer valid.
 */
package com.welvivo.multifamconftool.util;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import timber.log.Timber;

/**
 * Helper class for Toasts.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        if(context != null) {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            catch(WindowManager.BadTokenException ex) {
                Timber.e(ex);
            }
        }
    }

}
