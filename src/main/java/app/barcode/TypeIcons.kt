package app.barcode

import arr.scanner.qrcodereader.R

/** The icon shown beside a result or history row for its content type. */
fun getIconResIdForType(type: String?): Int = when (type) {
    "ISBN", "Barcode" -> R.drawable.result_type_barcode
    "Product" -> R.drawable.result_product_icon
    "URL" -> R.drawable.result_type_url
    "Wifi" -> R.drawable.result_type_wifi
    "Phone" -> R.drawable.result_type_phone
    "Contact" -> R.drawable.result_type_contact
    "Driver License" -> R.drawable.result_type_license
    "Calendar" -> R.drawable.result_type_calendar
    "SMS" -> R.drawable.result_type_sms
    "Geo" -> R.drawable.result_type_geo
    "Email" -> R.drawable.result_type_email
    "Clipboard" -> R.drawable.result_type_clipboard
    else -> R.drawable.result_type_qr
}

/** False for the one-row formats (drawn wide and low), true for 2-D codes and unknown names. */
fun isUnsupportedFormat(format: String): Boolean = !formats.ViewBindings.isLinearFormat(format)
