package arr.scanner.qrcodereader.ui.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.consent.FlagStore
import app.dialog.BaseSheetDialog
import app.intent.BarcodeInputListener
import app.intent.DialogClickListener
import app.consent.QrCodeUtils
import app.intent.ViewUtils
import app.ui.binding.FragmentScanBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.otaliastudios.cameraview.controls.Flash
import hz.scanner.two.basemodule.fragment.BaseFragment
import org.koin.core.context.GlobalContext
import scan.ScanCameraListener
import scan.callbacks.FrameAnalyzer
import scan.callbacks.ScanBindingInflater
import scan.callbacks.ScanClickListener
import scan.callbacks.ScanFragmentAction
import scan.callbacks.ScanLongClickListener
import scan.callbacks.ScanPermissionCallback
import scan.callbacks.ScanResultCallback
import scan.callbacks.ScanResultNavAction
import scan.callbacks.ScanViewModel
import scan.callbacks.ZoomSliderListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Page 0 of the main screen: the live camera scan (each frame goes to the barcode detector), the
 * gallery scan, flash, zoom, camera switch and batch mode.
 */
class ScanFragment : BaseFragment<FragmentScanBinding>(ScanBindingInflater) {

    /**
     * Never read in the shown code.
     */
    companion object {
        const val initialValue = 0

        /** Beeps and vibrates for a found code, as the settings' beep and vibrate switches say. */
        fun playFeedback(fragment: ScanFragment) {
            // A detached fragment has no context, so a code found after detaching gets no beep or
            // vibration.
            val context = fragment.context ?: return
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Beep is off unless the setting was turned on; vibrate (below) is on unless it was
            // turned off.
            if (prefs.getBoolean("beep_key", false)) {
                try {
                    // Volume 100 is the top of the generator's 0–100 range, and the beep lasts 150
                    // ms. The constructor throws a RuntimeException when the audio stream cannot
                    // be had; it is caught so that a missing beep never stops the scan.
                    ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 150)
                } catch (e: RuntimeException) {
                }
            }
            if (prefs.getBoolean("vibrate_key", true)) {
                // A device without a vibrator just gets no vibration.
                val vibrator = context.getSystemService(Vibrator::class.java) ?: return
                // VibrationEffect exists only from API 26; older devices take the deprecated form.
                // Both vibrate for 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION") vibrator.vibrate(200)
                }
            }
        }

        /** Stops handing camera frames to the detector. */
        fun detachFrameListener(fragment: ScanFragment?) {
            fragment?.binding?.cameraView?.clearFrameProcessors()
        }

        /** Hands each camera frame to a [FrameAnalyzer] of this fragment (one processor at a time). */
        fun attachFrameListener(fragment: ScanFragment) {
            val cameraView = fragment.binding?.cameraView ?: return
            // Attach runs again on every resume and every toggle. Clearing first keeps a single
            // processor, so a frame is never analysed twice.
            cameraView.clearFrameProcessors()
            // A new analyzer is built for each frame, so nothing is carried from one frame to the
            // next.
            cameraView.addFrameProcessor { FrameAnalyzer(fragment).analyzeFrame(it) }
        }

        /** Shows the batch box with the number of codes scanned in this batch. */
        fun showBatchItem(fragment: ScanFragment, barcode: Barcode) {
            val binding = fragment.binding ?: return
            ViewUtils.show(binding.gpBatch)
            // The count is the batch list's size, or 0 while the list is null.
            binding.batchItemBinding.secondView.let { (it as android.widget.TextView).text = (fragment.batchList?.size ?: 0).toString() }
        }

        /** Back on a visible scan page: the camera opens again and frames are analysed. */
        fun resumeIfVisible(fragment: ScanFragment) {
            // A paused or hidden page never opens the camera.
            if (!fragment.visible) return
            val binding = fragment.binding ?: return
            // onDestroyView closes the detector and sets it to null, so a fresh client is made
            // here.
            if (fragment.cameraSession == null) fragment.cameraSession = BarcodeScanning.getClient()
            binding.cameraView.open()
            attachFrameListener(fragment)
            fragment.analyzerActive = true
        }
    }

    /** Frames are analysed and a found code is handled only while this is true. */
    var analyzerActive = false
    var scanEnabled = true
    var visible = false
    @JvmField var zoomLevel = 0f
    var cameraSession: BarcodeScanner? = null
    val barcodeScanner: BarcodeScanner? get() = cameraSession
    var batchList: CopyOnWriteArrayList<MyQrModel>? = CopyOnWriteArrayList()
    var scannedItems: ArrayList<String>? = ArrayList()

    /** The flash modes the open camera supports. */
    var history: Collection<Flash>? = null

    /** Shared with the main screen, which posts to its result live data. */
    val viewModel: ScanViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory {
            initializer { ScanViewModel(GlobalContext.get().get()) }
        })[ScanViewModel::class.java]
    }

    /**
     * Both launchers are registered as property initializers because AndroidX allows registration
     * only before the fragment is started.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Index 0 handles the camera permission answer.
            ScanResultCallback(this, 0).onActivityResult(it)
        }

    /**
     * Index 1 handles the picked image; a cancelled pick still reaches the callback.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            ScanResultCallback(this, 1).onActivityResult(result)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Each index picks the action of ScanClickListener. The two back buttons share index 3.
        binding.ivGalButton.setOnClickListener(ScanClickListener(this, 0))
        binding.myContent.secondView.setOnClickListener(ScanClickListener(this, 1))
        binding.ivCameraIcon.setOnClickListener(ScanClickListener(this, 2))
        binding.ivBacButton.setOnClickListener(ScanClickListener(this, 3))
        binding.cancelButton.setOnClickListener(ScanClickListener(this, 3))
        binding.batchItemBinding.firstView.setOnClickListener(ScanClickListener(this, 4))
        binding.ivPhotosIcon.setOnClickListener(ScanClickListener(this, 5))
        binding.btnTxtFlashLight.setOnClickListener(ScanClickListener(this, 6))
        binding.ivGalButton2.setOnClickListener(ScanClickListener(this, 7))
        binding.ivBacButton2.setOnClickListener(ScanClickListener(this, 8))
        // Long presses use their own index range in ScanLongClickListener.
        binding.ivGalButton2.setOnLongClickListener(ScanLongClickListener(this, 0))
        binding.ivBacButton2.setOnLongClickListener(ScanLongClickListener(this, 1))
        binding.cardScanRectangle.addOnChangeListener(ZoomSliderListener(this))
        // Batch mode is stored, so its close button returns with the view.
        if (FlagStore.isBatchMode(requireContext())) ViewUtils.show(binding.batchCloseButton)
        // Tied to the view's lifecycle, so a recreated view gets a single observer.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { ScanPermissionCallback(this, 0).invoke(it) }
        // The found code's result screen opens once the scan-result interstitial is done with.
        QrCodeUtils.onDismiss = ScanResultNavAction(requireActivity(), this, 0)
        // With the permission already granted the camera starts now. Otherwise the answer arrives
        // through permissionLauncher.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    override fun onResume() {
        super.onResume()
        // This must be set before the reopen below, because resumeIfVisible returns while visible
        // is false.
        visible = true
        scanEnabled = true
        // A null session means initCamera has not run (no permission yet) or the view was
        // destroyed, so the camera stays closed.
        if (binding?.cameraView?.isOpened == false && cameraSession != null) resumeIfVisible(this)
    }

    override fun onPause() {
        super.onPause()
        visible = false
    }

    override fun onDestroyView() {
        // The detector is closed and analysis stopped before the view goes, so late frames find no
        // active analyzer.
        cameraSession?.close()
        cameraSession = null
        analyzerActive = false
        super.onDestroyView()
    }

    /** Camera allowed: the camera follows this page's lifecycle and its frames go to the detector. */
    fun initCamera() {
        val binding = binding ?: return
        ViewUtils.hide(binding.myContent.container)
        // The camera view now opens and closes with the view's lifecycle.
        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)
        // Cleared first, so a second call never adds the camera listener twice.
        binding.cameraView.clearCameraListeners()
        binding.cameraView.addCameraListener(ScanCameraListener(this))
        cameraSession = BarcodeScanning.getClient()
        attachFrameListener(this)
        analyzerActive = true
    }

    /** Opens this app's page in the system settings, where the camera can be allowed. */
    fun goToSetting() = ScanFragmentAction(this, 5).perform()

    /** 4: pick an image to scan; 3: batch mode on or off; 2: the barcode button. */
    fun handleAction(action: Int) {
        val context = context ?: return
        when (action) {
            // Any app offering image content can answer; the result goes to pickImageLauncher.
            4 -> pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
            3 -> {
                // This toggles the stored flag. Turning it off also hides the batch count box.
                val on = !FlagStore.isBatchMode(context)
                FlagStore.setBatchMode(context, on)
                binding?.let { if (on) ViewUtils.show(it.batchCloseButton) else { ViewUtils.hide(it.batchCloseButton); ViewUtils.hide(it.gpBatch) } }
            }
            2 -> {
                // The barcode button: a sheet where a code is typed; Done or its button opens it.
                val view = layoutInflater.inflate(R.layout.barcode_input_sheet, null, false)
                // The !! throws if the sheet layout lacks this id.
                val editText = view.findViewById<EditText>(R.id.barcode_input)!!
                val dialog = BaseSheetDialog(context)
                dialog.setContentView(view)
                editText.setOnEditorActionListener(BarcodeInputListener(editText, requireActivity(), dialog, viewModel))
                view.findViewById<View>(R.id.barcode_input_done)!!
                    .setOnClickListener(DialogClickListener(0, editText, requireActivity(), dialog, viewModel))
                dialog.show()
            }
        }
    }

    /** The main screen starts (true) or stops (false) the frame analysis, e.g. under an overlay. */
    fun toggleScanning(start: Boolean) {
        // analyzerActive is set before attach, so the first frame after a start is handled.
        analyzerActive = start
        if (start) {
            // The session may have been closed with the view.
            if (cameraSession == null) cameraSession = BarcodeScanning.getClient()
            attachFrameListener(this)
        } else {
            // The session is kept open, so a later start only reattaches the frame processor.
            detachFrameListener(this)
        }
    }
}
