package helpers

/** Process-wide hooks between the main screen and its pages. */
object PermissionHelper {
    @JvmStatic var title: String = ""
    @JvmStatic var visibilityListener: ((Boolean) -> Unit)? = null
    @JvmStatic var permissionCallback: ((Any?) -> Unit)? = null
    @JvmStatic var callback: ((Any?) -> Unit)? = null
    @JvmStatic var onListStateChanged: ((Any?) -> Unit)? = null
}
