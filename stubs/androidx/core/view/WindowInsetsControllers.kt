// Stand-ins for core's WindowInsetsControllerCompat implementations (R8 renamed): D_2 the pre-API-30
// form over a view, F_2 the API-30 form (g = its view, h = the platform controller it drives).
package androidx.core.view

import android.view.View
import android.view.WindowInsetsController

class D_2(val view: View)

class F_2(view: View?) {
    @JvmField
    var g: View? = view

    @JvmField
    var h: WindowInsetsController? = view?.windowInsetsController
}
