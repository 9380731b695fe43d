/*
 * Tests the scan page that MainActivity hosts, feeding it input built in the test instead of
 * hardware. Camera frames are NV21 buffers drawn from a QR matrix and handed straight to the
 * CameraView's frame processors, which are read by reflection. Gallery images are PNGs served
 * through a registered content URI, and a shadow camera supplies a torch. The tests check that a
 * found code lands in the repository's pendingResult and starts the result screen, and that batch
 * mode saves each new code once and hands its times to the batch list. They also cover the manual
 * code sheet, a camera permission refused for good, zoom buttons, torch toggling and the switch to
 * the front camera. Native graphics mode lets bitmaps really compress to PNG and decode again.
 */
package arr.scanner.qrcodereader.scan

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.camera2.CameraPreview
import app.camera2.PreviewRenderer
import app.database.QrDao
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {
    /**
     * The application, used to grant or deny permissions, read strings and register content
     * streams.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The default preferences, where the batch test sets batch_mode and vibrate_key before the
     * page starts.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    private fun startMain(): Pair<MainActivity, ScanFragment> {
        // The from_Splash extra is set, and the looper is idled so the fragments are attached
        // before the lookup.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one ScanFragment is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().single()
    }

    /** An NV21 preview frame (grey levels in Y, neutral chroma) showing a QR code of [text]. */
    private fun qrFrame(text: String): Frame {
        // Each side is 320 pixels, and one matrix cell maps to one luminance byte.
        val side = 320
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // An NV21 buffer holds side × side luminance bytes followed by half as many chroma bytes:
        // 320 × 320 × 3 / 2 = 153600; filling with 128 leaves the chroma neutral.
        val nv21 = ByteArray(side * side * 3 / 2) { 128.toByte() }
        // A set matrix cell is a dark module, so it gets luminance 0; any other cell gets 255,
        // white.
        for (y in 0 until side) for (x in 0 until side) nv21[y * side + x] = if (matrix[x, y]) 0 else 255.toByte()
        val manager = ByteBufferFrameManager(1, null)
        // The manager must be set up with the format and size before getFrame can wrap the bytes
        // as a frame.
        manager.setUp(ImageFormat.NV21, Size(side, side), Angles())
        return manager.getFrame(nv21, System.currentTimeMillis())!!
    }

    /** The frame processors the scan page put on its camera view, given [frame] as the camera would. */
    private fun deliver(fragment: ScanFragment, frame: Frame) {
        // The processors list is private inside CameraView, so reflection is the only way to reach
        // it.
        val field = CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val processors = field.get(fragment.binding!!.cameraView) as List<FrameProcessor>
        // The page registers exactly one processor; more or none fails here before any frame is
        // delivered.
        assertEquals(1, processors.size)
        processors.forEach { it.process(frame) }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun cameraFrameWithQrOpensTheResultWithTheCodeAndItsCrop() {
        // The permission is granted before start, so the page opens the camera and its analyser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, fragment) = startMain()
        assertTrue(fragment.analyzerActive)

        deliver(fragment, qrFrame("https://example.com/scan"))
        var started: Intent? = null
        // Polls until any activity start has been recorded.
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }

        assertEquals("arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity", started!!.component!!.className)
        val repository = fragment.viewModel.repository
        // The decoded payload reaches the result screen through the repository's pendingResult,
        // not through the intent.
        assertEquals("https://example.com/scan", repository.pendingResult!!.rawValue)
        // The page stops analysing frames once a code is taken.
        assertTrue(fragment.binding!!.cameraView.frameProcessors().isEmpty())
    }

    /** A PNG as a gallery would hold it: a QR code of [text] on white, or plain white if null. */
    private fun png(text: String?): ByteArray {
        val side = 400
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, side, side) }
        // Pixel index i maps to x = i % side and y = i / side; for example index 401 is (1, 1)
        // when side is 400.
        val pixels = IntArray(side * side) { if (matrix != null && matrix[it % side, it / side]) Color.BLACK else Color.WHITE }
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the modules keep exact black and white for the decoder.
        Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /** Taps the gallery button and answers the picker with [image] behind a content URI. */
    private fun pickFromGallery(main: MainActivity, fragment: ScanFragment, image: ByteArray) {
        // One address per image: the image loader keeps what it loaded by address across tests.
        val uri = Uri.parse("content://arr.scanner.qrcodereader.test/picked-${image.contentHashCode()}.png")
        // Any read of that URI through the content resolver gets a fresh stream over the image
        // bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(image) }
        fragment.binding!!.ivGalButton.performClick()
        // The gallery button must start an ACTION_GET_CONTENT request for images, answered below
        // with the URI.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun galleryImageWithQrOpensTheResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, fragment) = startMain()
        pickFromGallery(main, fragment, png("WIFI:S:home;T:WPA;P:secret;;"))
        var started: Intent? = null
        waitFor {
            // The picker request itself is still in the start queue, so it is skipped and only a
            // later start counts.
            shadowOf(main).nextStartedActivity?.takeIf { it.action != Intent.ACTION_GET_CONTENT }?.let { started = it }
            started != null
        }

        // If no result screen started, the failure message carries the last toast as a clue.
        assertNotNull("no result screen; last toast: ${ShadowToast.getTextOfLatestToast()}", started)
        assertEquals("arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity", started!!.component!!.className)
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", fragment.viewModel.repository.pendingResult!!.rawValue)
        // Scanning is enabled again after the gallery path ends.
        assertTrue(fragment.scanEnabled)
    }

    @Test
    fun galleryImageWithoutCodeShowsTheErrorToast() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, fragment) = startMain()
        pickFromGallery(main, fragment, png(null))
        // Decoding finishes off the main thread, so the wait is on the first toast to appear.
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(app.getString(arr.scanner.qrcodereader.R.string.error_detecting_qr), ShadowToast.getTextOfLatestToast())
        // A failed decode leaves pendingResult empty and scanning enabled.
        assertNull(fragment.viewModel.repository.pendingResult)
        assertTrue(fragment.scanEnabled)
    }

    @Test
    fun barcodeButtonAsksForACodeAndOpensItsResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, fragment) = startMain()
        // This icon opens the manual code sheet.
        fragment.binding!!.ivPhotosIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as app.dialog.BaseSheetDialog
        assertTrue(dialog.isShowing)
        val input = dialog.findViewById<android.widget.EditText>(arr.scanner.qrcodereader.R.id.barcode_input)!!

        // Done on a blank field: the toast, and the sheet stays.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals("Please enter a valid code", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // Thirteen digits typed in; the done button must close the sheet and open the result for
        // that code.
        input.setText("5449000000996")
        dialog.findViewById<android.view.View>(arr.scanner.qrcodereader.R.id.barcode_input_done)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
        assertEquals("arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity", shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("5449000000996", fragment.viewModel.repository.pendingResult!!.rawValue)
    }

    /**
     * An empty subclass, so the test can tell whether the copy keeps the filter's own class.
     */
    class TintFilter : filter.BaseFilter()

    @Test
    fun previewRendererCopiesAFilterAsItsOwnClassWithItsSize() {
        val preview = CameraPreview(null, null, null, null, null)
        /**
         * The preview needs a camera texture before copyFilter has somewhere to put its copy.
         */
        preview.cameraTexture = texture.CameraTexture(androidx.work.r_2(33984, 36197, 1))
        PreviewRenderer(preview).copyFilter(TintFilter().apply { size = geometry.Dimensions(640, 480) })
        val copy = preview.cameraTexture.filter as filter.BaseFilter
        assertEquals(TintFilter::class.java, copy.javaClass)
        /**
         * The copy keeps the 640 by 480 size of the filter it was made from.
         */
        assertEquals(geometry.Dimensions(640, 480), copy.size)
    }

    /**
     * Reads the same private processors field as deliver, without checking its size.
     */
    private fun CameraView.frameProcessors(): List<*> =
        CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }.get(this) as List<*>

    @Test
    fun batchModeSavesEachNewCodeOnceAndDoneOpensTheBatchList() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // commit writes the preferences at once, before the page starts and reads them; vibration
        // is off for the test.
        prefs.edit().putBoolean("batch_mode", true).putBoolean("vibrate_key", false).commit()
        val (main, fragment) = startMain()
        val dao = GlobalContext.get().get<QrDao>()

        deliver(fragment, qrFrame("first code"))
        // A code counts as saved only when it is in the page's in-memory batch list and in the
        // database.
        waitFor { fragment.batchList!!.size == 1 && runBlocking { dao.getScannedItems().first() }.size == 1 }
        // The repeated first code adds nothing, while the second code is new, so the totals go
        // from 1 to 2.
        deliver(fragment, qrFrame("first code"))
        deliver(fragment, qrFrame("second code"))
        waitFor { fragment.batchList!!.size == 2 && runBlocking { dao.getScannedItems().first() }.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()

        val saved = runBlocking { dao.getScannedItems().first() }
        assertEquals(setOf("first code", "second code"), saved.map { it.scannedData }.toSet())
        // The batch bar's second view shows how many codes the batch holds.
        assertEquals("2", fragment.binding!!.batchItemBinding.secondView.let { (it as android.widget.TextView).text.toString() })
        // In batch mode a scan opens no result screen.
        assertNull(shadowOf(main).nextStartedActivity)

        fragment.binding!!.batchItemBinding.firstView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals("arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity", started.component!!.className)
        // The batch list receives the saved rows' timeInMillis values as a JSON array of strings,
        // and the set must match the stored rows exactly.
        val times = Gson().fromJson(started.getStringExtra("keyLongList"), Array<String>::class.java).toSet()
        assertEquals(saved.map { it.timeInMillis.toString() }.toSet(), times)
        // Handing the batch to the list empties the page's batch.
        assertTrue(fragment.batchList!!.isEmpty())
    }

    @Test
    fun cameraDeniedForGoodOffersTheAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val (main, fragment) = startMain()
        // Starting the page without the permission makes it request the camera, and only the
        // camera.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Reports the request as denied, as the system would after the user refuses it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // The permission request itself went out as an activity start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's positive button opens this app's details page in the system settings,
        // addressed as package: followed by the package name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:" + app.packageName, started.dataString)
        // The page's content container is visible after the denial.
        assertTrue(fragment.binding!!.myContent.container.visibility == android.view.View.VISIBLE)
    }

    @Test
    fun zoomStepsByButtonsAndRepeatsWhileHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (_, fragment) = startMain()
        val binding = fragment.binding!!
        // Two steps up and one down on the zoom buttons: 0 + 0.1 + 0.1 − 0.1 = 0.1, so each step
        // is 0.1.
        binding.ivGalButton2.performClick()
        binding.ivGalButton2.performClick()
        binding.ivBacButton2.performClick()
        assertEquals(0.1f, fragment.zoomLevel, 1e-4f)
        // The level is mirrored into the scan rectangle's value and the camera view's zoom.
        assertEquals(0.1f, binding.cardScanRectangle.value, 1e-4f)
        assertEquals(0.1f, binding.cameraView.zoom, 1e-4f)

        // Held down, the plus button keeps zooming in until the end of the range.
        binding.ivGalButton2.isPressed = true
        binding.ivGalButton2.performLongClick()
        // Two seconds of looper time while held is enough for the repeats to reach the top of the
        // range, and the level stops at 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertEquals(1f, fragment.zoomLevel, 1e-4f)
        binding.ivGalButton2.isPressed = false
        binding.ivBacButton2.performClick()
        // One step down from 1 gives 0.9.
        assertEquals(0.9f, binding.cardScanRectangle.value, 1e-4f)
    }

    @Test
    fun flashTurnsTheTorchOnAndOffAndTheCameraSwitchesToTheFront() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The emulated device: a back camera with a torch, a front camera without a flash.
        ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply { facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, android.hardware.Camera.CameraInfo().apply { facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT })
        // Camcorder profiles are registered for both camera ids at low and high quality, so
        // opening either camera finds them.
        for (id in 0..1) for (quality in listOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH)) {
            ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(
                30, quality, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30, 640, 480,
                MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1))
        }
        // The shadow parameters of the back camera are fetched once, so its torch support can be
        // set and its flash mode read later.
        val backParameters = android.hardware.Camera.open(0).parameters
        shadowOf(backParameters).setSupportedFlashModes("off", "torch")
        // The camera info added above is static shadow state, so finally clears it whatever
        // happens.
        try {
            val (_, fragment) = startMain()
            val binding = fragment.binding!!
            // The page's history being set is the sign that it has finished starting.
            waitFor { fragment.history != null }
            assertTrue(binding.cameraView.isOpened)

            binding.btnTxtFlashLight.performClick()
            assertEquals(Flash.TORCH, binding.cameraView.flash)
            // The flash mode is applied on the camera's own thread, so the parameters are awaited
            // after the view already reports TORCH.
            waitFor { backParameters.flashMode == "torch" }
            assertEquals("torch", backParameters.flashMode)
            binding.btnTxtFlashLight.performClick()
            assertEquals(Flash.OFF, binding.cameraView.flash)
            waitFor { backParameters.flashMode == "off" }
            assertEquals("off", backParameters.flashMode)

            // Torch on and one zoom step up before the switch, so the checks after it show that
            // switching resets both.
            binding.btnTxtFlashLight.performClick()
            binding.ivGalButton2.performClick()
            binding.ivCameraIcon.performClick()
            // Waits until camera 1 is the last one opened and the page has a session for it.
            waitFor { ShadowCamera.getLastOpenedCameraId() == 1 && fragment.cameraSession != null }
            assertEquals(Facing.FRONT, binding.cameraView.facing)
            // The closed back camera left the flash off and the zoom at 0 (the code's camera/ViewUpdater
            // case 2); the new camera gets a detector for its frames.
            assertEquals(Flash.OFF, binding.cameraView.flash)
            assertEquals(0f, fragment.zoomLevel, 1e-4f)
            assertEquals(0f, binding.cardScanRectangle.value, 1e-4f)
            assertNotNull(fragment.cameraSession)
            // The front camera has no torch: the flash button does nothing.
            binding.btnTxtFlashLight.performClick()
            assertEquals(Flash.OFF, binding.cameraView.flash)
            // The camera view is closed inside try, before finally clears the camera info.
            binding.cameraView.close()
        } finally {
            ShadowCamera.clearCameraInfo()
        }
    }
}
