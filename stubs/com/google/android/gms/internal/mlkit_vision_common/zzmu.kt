// Stand-in for ML Kit vision-common's internal usage logger (zzms names the library, zzmu.zza
// records an image creation). ML Kit is not served and nothing is reported outward, so the record
// only goes to the debug log.
package com.google.android.gms.internal.mlkit_vision_common

import android.util.Log

class zzms private constructor(val name: String) {
    companion object {
        @JvmStatic fun zzb(name: String) = zzms(name)
    }
}

object zzmu {
    @JvmStatic fun zza(lib: zzms, format: Int, source: Int, startMs: Long, height: Int, width: Int, size: Int, rotation: Int) {
        Log.v(lib.name, "input image format=$format source=$source ${width}x$height bytes=$size rotation=$rotation")
    }
}
