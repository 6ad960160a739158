/*
 * Multiplies by the screen density and rounds: at density 2.75, 10 dp is 27.5, which rounds to 28.
 */
package com.cytavel.publicbundle.utils;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
