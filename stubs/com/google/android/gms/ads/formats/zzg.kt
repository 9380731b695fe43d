// Stand-in for GMA's R8-renamed OnCustomClickListener (zzb: an asset of a custom-template ad clicked).
package com.google.android.gms.ads.formats

import com.google.android.gms.internal.ads.zzbgr

interface zzg {
    fun zzb(advertisingId: zzbgr, text: String)
}
