// Stand-in for Google Mobile Ads' AdSize (width and height in dp).
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** The SDK picks an anchored banner height for the width; 50 dp is its phone answer. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, 50)
    }
}
