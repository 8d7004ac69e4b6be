/* Plain stand-in of the vendor's ad SDK common library (Sigmob, com.czhj), which no registry serves: the screen helpers SplashActivity calls. */
package com.czhj.sdk.common.utils;

import android.content.Context;

public class Dips {

    public static int dipsToIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
