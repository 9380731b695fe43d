package scan.callbacks

import android.os.Handler
import arr.scanner.qrcodereader.ui.scan.ScanFragment

/**
 * Repeats a zoom step while its button is held: mode 1 zooms in, mode 0 zooms out, one step of
 * 0.1 every [STEP_MS] until the button is released or the zoom reaches its end.
 */
class LongPressRunnable(
    private val handler: Handler,
    private val fragment: ScanFragment,
    private val mode: Int
) : Runnable {
    companion object {
        const val STEP_MS = 100L
    }

    override fun run() {
        val binding = fragment.binding ?: return
        val button = if (mode == 1) binding.ivGalButton2 else binding.ivBacButton2
        // A released button ends the repeat, and nothing further is posted.
        if (!button.isPressed) return
        ScanClickListener(fragment, if (mode == 1) 7 else 8).onClick(button)
        // Zoom is checked after the step, so the step that reaches 1 or 0 is the last one posted.
        val end = if (mode == 1) fragment.zoomLevel >= 1f else fragment.zoomLevel <= 0f
        if (!end) handler.postDelayed(this, STEP_MS)
    }
}
