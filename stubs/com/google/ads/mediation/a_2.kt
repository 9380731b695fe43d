// Stand-in for the AdMob adapter's R8-renamed native ad mapper (a UnifiedNativeAdMapper subclass).
package com.google.ads.mediation

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

class a_2 : UnifiedNativeAdMapper()
