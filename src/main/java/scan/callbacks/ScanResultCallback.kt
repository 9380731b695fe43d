/*
 * Handles two kinds of results, chosen by type. Type 0 receives the permission grant map: a full
 * grant starts the camera, and a denial fades in the content container. Any other type receives an
 * activity result carrying a picked image. That image is loaded by Glide into a BitmapScanTarget,
 * or a toast is shown when no uri is present.
 */
package scan.callbacks

import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.showToast
import app.intent.fadeInContainer
import app.intent.showDialogPermission
import logging.AppLogger
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class ScanResultCallback(
    val fragment: ScanFragment,
    val type: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val grants = result as Map<String, Boolean>
                // An empty grant map counts as all granted, since all() is true for no entries.
                val allGranted = grants.all { it.value }
                if (allGranted) {
                    fragment.initCamera()
                } else {
                    // When CAMERA is denied and no rationale should be shown, the user is offered
                    // a dialog that opens settings. Other denials only fade in the container.
                    if (grants[Manifest.permission.CAMERA] == false &&
                        !fragment.shouldShowRequestPermissionRationale(
                            Manifest.permission.CAMERA
                        )
                    ) {
                        fragment.activity?.showDialogPermission(
                            fragment.getString(R.string.camera_permission_rational),
                            fragment.getString(R.string.camera_permission_rational_description)
                        )
                        {
                            fragment.goToSetting()
                        }
                    }
                    fragment.binding?.myContent?.container?.fadeInContainer()
                }
            }

            else -> {
                val activityResult: ActivityResult = result as ActivityResult
                val uri: Uri? = activityResult.data?.data
                if (uri != null) {
                    // Live scanning is switched off before the load starts; nothing here turns it
                    // back on.
                    fragment.scanEnabled = false
                    AppLogger.reporter.log()
                    Glide.with(fragment)
                        .asBitmap()
                        .load(uri)
                        .apply(
                            RequestOptions().override(1080, 1080)
                                .set(DownsampleStrategy.OPTION, DownsampleStrategy.CENTER_INSIDE)
                        )
                        .into(BitmapScanTarget(fragment))
                } else {
                    fragment.context?.showToast(true)
                }
            }
        }
    }
}
