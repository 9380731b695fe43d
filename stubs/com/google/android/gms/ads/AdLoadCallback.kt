// Stand-in for Google Mobile Ads' AdLoadCallback<T>: load result of a full-screen ad.
package com.google.android.gms.ads

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
