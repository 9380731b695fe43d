/*
 * Pushes a MyQrModel into BelleTiaFragment's card views. The type text and favorite icon are set
 * on every call. The data text, links, type icon and barcode image are rebuilt only when
 * scannedData differs from fragment.lastScannedData.
 */
package belletia

import app.consent.QrCodeUtils
import app.ui.binding.BelleTiaBinding
import android.content.Context
import android.text.util.Linkify
import android.util.Patterns
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import com.bumptech.glide.Glide
import imageloading.ImageLoadOption
import units.Dimensions
import util.ViewBindings

suspend fun BelleTiaUpdateCoroutine(
    model: MyQrModel?,
    fragment: BelleTiaFragment
) {
    if (model == null) return

    fragment.model = model
    val b = fragment.binding as BelleTiaBinding?

    b?.typeText?.text = model.editableType

    // Calling again with the same scanned data skips the costly barcode encode and only refreshes
    // the type text and favorite icon.
    if (fragment.lastScannedData != model.scannedData) {
        b?.dataText?.text = model.showData?.trim()

        ViewBindings.log("showDara ${model.showData}")
        ViewBindings.log("showDara trim ${model.showData?.trim()}")

        // matches() needs the whole trimmed text to fit a pattern. Each kind that fits adds its
        // own links.
        if (Patterns.WEB_URL.matcher(b?.dataText?.text).matches()) {
            Linkify.addLinks(b?.dataText!!, Linkify.WEB_URLS)
        }

        if (Patterns.EMAIL_ADDRESS.matcher(b?.dataText?.text).matches()) {
            Linkify.addLinks(b?.dataText!!, Linkify.EMAIL_ADDRESSES)
        }

        if (Patterns.PHONE.matcher(b?.dataText?.text).matches()) {
            Linkify.addLinks(b?.dataText!!, Linkify.PHONE_NUMBERS)
        }

        b?.typeIcon?.setImageResource(ViewBindings.typeIcon(model.type))

        val w = Dimensions.dp(300)
        var h = Dimensions.dp(300).toFloat()
        // For example, a non-square format gets 300dp wide by 200dp tall, since 300 / 1.5 = 200.
        if (!ViewBindings.isSquareFormat(model.format)) h /= 1.5f

        b?.qrImage?.let { v ->
            val lp = v.layoutParams
            lp.width = w
            lp.height = h.toInt()
            v.layoutParams = lp
        }

        ViewBindings.log("Created data ${model.scannedData}")

        val ctx: Context? = fragment.context
        fragment.bitmap = ctx?.let {
            QrCodeUtils.encodeBarcodeBitmap(it, model.scannedData, w, h.toInt(), model.format)
        }

        val act = fragment.requireActivity()

        Glide.with(act)
            .load(fragment.bitmap)
            .apply(ImageLoadOption.DEFAULT)
            .into(b?.qrImage!!)

        // This is recorded only after the image load is started, so if an earlier step throws, the
        // next call tries the render again.
        fragment.lastScannedData = model.scannedData
    }

    // An isFav of 0 shows the off icon, and any other value shows the on icon.
    b?.favoriteIcon?.setImageResource(
        if (model.isFav == 0) R.drawable.result_fav_off else R.drawable.result_fav_on
    )
}
