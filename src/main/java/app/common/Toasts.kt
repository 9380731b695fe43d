package app.common

import android.content.Context
import android.widget.Toast
import arr.scanner.qrcodereader.R

/** The toast shown when a picked image brings nothing back; [long] keeps it up longer. */
fun Context.showToast(long: Boolean) {
    // The text is always scan_no_image; only how long it stays varies.
    Toast.makeText(this, getString(R.string.scan_no_image), if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
