// Stand-in for privacy-sandbox's AdServicesInfo (not served): the AdServices SDK extension version
// the platform reports, 0 before API 30.
package adservices

import android.os.Build
import android.os.ext.SdkExtensions

object AdServicesInfo {
    @JvmStatic
    fun version(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(1000000) else 0
}
