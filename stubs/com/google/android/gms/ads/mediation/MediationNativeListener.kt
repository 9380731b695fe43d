// Stand-in for GMA's MediationNativeListener: the callbacks a mediation adapter reports native ad
// events to (zzd/zze are the custom-template click and load events under R8's names).
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.internal.ads.zzbgr

interface MediationNativeListener {
    fun onAdLoaded(adapter: MediationNativeAdapter, mapper: UnifiedNativeAdMapper)
    fun onAdFailedToLoad(adapter: MediationNativeAdapter, error: AdError)
    fun onAdOpened(adapter: MediationNativeAdapter)
    fun onAdClosed(adapter: MediationNativeAdapter)
    fun onAdClicked(adapter: MediationNativeAdapter)
    fun onAdImpression(adapter: MediationNativeAdapter)
    fun zzd(adapter: MediationNativeAdapter, ad: zzbgr)
    fun zze(adapter: MediationNativeAdapter, ad: zzbgr, assetName: String)
}
