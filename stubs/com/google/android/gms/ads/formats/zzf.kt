// Stand-in for GMA's R8-renamed OnCustomTemplateAdLoadedListener (zzc: a custom-template ad loaded).
package com.google.android.gms.ads.formats

import com.google.android.gms.internal.ads.zzbgr

interface zzf {
    fun zzc(advertisingId: zzbgr)
}
