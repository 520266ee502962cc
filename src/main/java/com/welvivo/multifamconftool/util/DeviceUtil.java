package com.welvivo.multifamconftool.util;

import android.content.Context;

/**
 * Helper class for display measures.
 */
public class DeviceUtil {
    /**
     * Converts density-independent pixels to pixels of the context's display, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
