// Stand-in for GMA's (legacy) formats.UnifiedNativeAd: a loaded native ad's assets under R8's
// accessor names (zzh headline, zzk images, zzf body, zzb icon, zzg call to action, zze advertiser,
// zzc star rating, zzj store, zzi price, zzd media content, zza extras).
package com.google.android.gms.ads.formats

abstract class UnifiedNativeAd {
    abstract fun zzh(): String?
    abstract fun zzk(): List<Any>?
    abstract fun zzf(): String?
    abstract fun zzb(): Any?
    abstract fun zzg(): String?
    abstract fun zze(): String?
    abstract fun zzc(): Double?
    abstract fun zzj(): String?
    abstract fun zzi(): String?
    abstract fun zzd(): Any?
    abstract fun zza(): Any?
}
