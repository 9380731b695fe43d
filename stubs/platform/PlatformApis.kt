// Stand-in for webkit's ApiHelperForP (R8 renamed): the WebView provider's class loader (API 28+).
package platform

import android.webkit.WebView

object PlatformApis {
    @JvmStatic
    fun getWebViewClassLoader(): ClassLoader = WebView.getWebViewClassLoader()
}
