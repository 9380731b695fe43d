package helpers

/** Process-wide hooks between the main screen and its pages. */
object PermissionHelper {
    /** The page title Main's toolbar shows; Main listens through [titleListener]. */
    @JvmStatic var title: String = ""
        set(value) { field = value; titleListener?.invoke(value) }
    /**
     * Each hook holds one listener, and setting a new one replaces the old. A title set while
     * titleListener is null is stored but not sent later when a listener is attached.
     */
    @JvmStatic var titleListener: ((String) -> Unit)? = null
    @JvmStatic var visibilityListener: ((Boolean) -> Unit)? = null
    @JvmStatic var permissionCallback: ((Any?) -> Unit)? = null
    @JvmStatic var callback: ((Any?) -> Unit)? = null
    @JvmStatic var onListStateChanged: ((Any?) -> Unit)? = null

    /** Saving to Downloads needs the storage permission below Android 10 only (MediaStore above). */
    @JvmStatic fun hasPermission(context: android.content.Context): Boolean =
        android.os.Build.VERSION.SDK_INT >= 29 || androidx.core.content.ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
    /**
     * Other names for hasPermission.
     */
    @JvmStatic fun isGranted(context: android.content.Context) = hasPermission(context)
    @JvmStatic fun hasStoragePermission(context: android.content.Context) = hasPermission(context)

    /** Asks for it with request code 132; the fragment's onRequestPermissionsResult resumes the save. */
    @Suppress("DEPRECATION")
    @JvmStatic fun requestPermission(fragment: androidx.fragment.app.Fragment) =
        fragment.requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 132)
    /** The same request from an activity (the batch screen); its onRequestPermissionsResult resumes the save. */
    @JvmStatic fun requestPermission(activity: android.app.Activity) =
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 132)
    /**
     * All requests use code 132, so a result handler checking that code cannot tell which caller
     * asked.
     */
    @JvmStatic fun requestStoragePermission(fragment: androidx.fragment.app.Fragment) = requestPermission(fragment)
    /** The same request from an activity (the favourites screen), whose onRequestPermissionsResult resumes. */
    @JvmStatic fun requestStoragePermission(activity: android.app.Activity) =
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 132)
}
