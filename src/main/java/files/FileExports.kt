package files

import androidx.fragment.app.FragmentActivity
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.model.MyQrModel
import java.io.File

// The favourites sheet's file writers, which are QrCodeUtils' (its cache files for sharing); these
// take the row's nullable text as the sheet passes it.

/** The rows as a CSV file named after [prefix]. */
fun saveHistoryAsCsv(activity: FragmentActivity, list: List<MyQrModel>, prefix: String?): File? =
    QrCodeUtils.saveHistoryAsCsv(activity, list, prefix)

/** [text] (empty for none) as a TXT file named after [prefix]. */
fun saveTextToFile(activity: FragmentActivity, text: String?, prefix: String?): File? =
    QrCodeUtils.saveTextToFile(activity, text ?: "", prefix)
