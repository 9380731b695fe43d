package arr.scanner.qrcodereader.ui.create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity

/**
 * Page 1 of the main screen: the QR kinds (each opens the create screen on its tab, named by the
 * tab title in "key_qr_content") and one entry for the barcode create screen.
 */
class CreatePageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same titles, in the same order, as CreateQrActivity's tabs.
        val qrKinds = listOf(R.string.clipboard, R.string.website, R.string.text, R.string.contact, R.string.email,
            R.string.sms, R.string.geo, R.string.phone, R.string.calendar).map(::getString) + "Wifi"
        val qrList = view.findViewById<LinearLayout>(R.id.createQrKinds)!!
        qrKinds.forEach { title ->
            qrList.addView(entry(title) { start(CREATE_QR, title) })
        }
        // One entry: the barcode screen has a tab for each format.
        view.findViewById<LinearLayout>(R.id.createBarcodeFormats)!!
            .addView(entry(getString(R.string.create_barcode)) { start(CREATE_BARCODE, null) })
    }

    private fun entry(label: String, onClick: () -> Unit) = TextView(requireContext()).apply {
        text = label
        textSize = 16f
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }

    private fun start(activityClass: Class<*>, qrContent: String?) {
        val intent = Intent(requireContext(), activityClass)
        if (qrContent != null) intent.putExtra("key_qr_content", qrContent)
        startActivity(intent)
    }

    companion object {
        val CREATE_QR = CreateQrActivity::class.java
        val CREATE_BARCODE = CreateBarcodeActivity::class.java
    }
}
