/*
 * Bundles unrelated no-argument callbacks into one class: each instance pairs a target object with
 * an integer id, and invoke switches on that id to cast value and act on it. Ids 0 and 2 through 5
 * compute and return a value: a page number, a view-model store, the result of
 * QueryCompiler.compile, an open helper, or a big integer. Every other id goes to perform, which
 * runs a side effect, and invoke then returns Unit. Each branch casts without checking, so an id
 * whose expected type does not match value throws ClassCastException.
 */
package unnamed

import B4.AdManager
import app.callbacks.DispatchLambda
import T.FileCache
import androidx.appcompat.view.menu.d_2
import androidx.lifecycle.ViewModelStoreOwner
import arr.scanner.qrcodereader.ui.create.barcode.AztecBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.CodabarBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code128BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code39BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code93BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.DataMatrixBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Ean13BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Ean8BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.ItfBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Pdf417BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.UpcABarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.UpcEBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContactCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentClipboardCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.EmailCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.GeoCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.PhoneCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.SmsCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.UrlCreateFragment
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.cybeRo.CybeRoActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import h.DbConfig
import s0.QueryCompiler
import y0.DatabaseHelper
import y0.DbOpenHelper
import J0.HashState
import l7.AppLogger
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.util.Log
import android.widget.Toast
import java.io.File
import java.math.BigInteger
import kotlin.jvm.internal.Lambda

// Several no-argument callbacks share this class; id selects which one runs on value.
public class ActionLambda(public val value : Any, public val id : Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (this.id) {
            0 -> {
                // Stays null unless a next link exists, contains page=N, and N parses as an Int;
                // this matches ApiSuccessResponse.nextPage.
                var page: Int? = null
                val nextLink = (value as ApiSuccessResponse).links["next"]
                if (nextLink != null) {
                    val matcher = ApiSuccessResponse.pageParamPattern.matcher(nextLink)
                    // The pattern has exactly one group, so the count check passes whenever find
                    // succeeds; for a link ending in "?size=10&page=3", the group is "3" and page
                    // becomes 3.
                    if (matcher.find() && matcher.groupCount() == 1) {
                        try {
                            val group = matcher.group(1) ?: ""
                            page = Integer.parseInt(group)
                        } catch (ex: NumberFormatException) {
                            // Digits that overflow Int, such as page=9999999999, throw while
                            // parsing; the link is logged as a warning and page stays null.
                            AppLogger.w(nextLink)
                        }
                    }
                }
                page
            }
            2 -> {
                (value as ViewModelStoreOwner).viewModelStore
            }
            3 -> {
                // Passes the string from the statement's n() to the QueryCompiler held in its a
                // field and returns whatever compile produces.
                val statement = value as d_2
                val sql = statement.n()
                (statement.a as QueryCompiler).compile(sql)
            }
            4 -> {
                val helper: SQLiteOpenHelper
                val config = value as DatabaseHelper
                // The no-backup directory is used only when all three conditions hold; for a name
                // "app.db", the helper then gets the absolute path of app.db inside
                // noBackupFilesDir, and otherwise the name is passed through unchanged, even if it
                // is null.
                if (Build.VERSION.SDK_INT >= 23 && config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    helper = DbOpenHelper(config.context, absolutePath, DbConfig(null, 9), config.callback, config.allowDataLoss)
                } else {
                    helper = DbOpenHelper(config.context, config.name, DbConfig(null, 9), config.callback, config.allowDataLoss)
                }
                // Write-ahead logging is set before the helper is returned, so callers receive it
                // already configured.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            5 -> {
                val state = value as HashState
                // Each step shifts left by 32 bits, giving high·2^64 + mid·2^32 + low for
                // non-negative fields; high=1, mid=2, low=3 yields 18446744082299486211.
                BigInteger.valueOf(state.high.toLong()).shiftLeft(32).or(BigInteger.valueOf(state.mid.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(state.low.toLong()))
            }
            else -> {
                // Ids 1 and 6 to 28, plus any unlisted id, reach this branch.
                perform()
                Unit
            }
        }
    }

    /**
     * Ids 0 and 2 to 5 have no branch here, so calling perform directly with one of them falls to
     * the last branch and casts value to ScanResultFragment.
     */
    public fun perform() {
        when (this.id) {
            1 -> {
                val file = value as File
                // The removal runs under FileCache.activeFilesLock, so it is serialized with any
                // other block synchronized on that lock.
                synchronized(FileCache.activeFilesLock) {
                    FileCache.activeFiles.remove(file.absolutePath)
                }
            }
            // Ids 6 through 26 each cast value to one specific create fragment and call its save
            // method, so the id chosen at construction must match the fragment passed in.
            6 -> {
                (value as AztecBarcodeCreateFragment).saveCode()
            }
            7 -> {
                (value as CodabarBarcodeCreateFragment).saveCode()
            }
            8 -> {
                (value as Code128BarcodeCreateFragment).saveCode()
            }
            9 -> {
                (value as Code39BarcodeCreateFragment).saveCode()
            }
            10 -> {
                (value as Code93BarcodeCreateFragment).saveCode()
            }
            11 -> {
                (value as DataMatrixBarcodeCreateFragment).saveCode()
            }
            12 -> {
                (value as Ean13BarcodeCreateFragment).saveCode()
            }
            13 -> {
                (value as Ean8BarcodeCreateFragment).saveCode()
            }
            14 -> {
                (value as ItfBarcodeCreateFragment).saveCode()
            }
            15 -> {
                (value as Pdf417BarcodeCreateFragment).saveCode()
            }
            16 -> {
                (value as UpcABarcodeCreateFragment).saveCode()
            }
            17 -> {
                (value as UpcEBarcodeCreateFragment).saveCode()
            }
            18 -> {
                (value as ContactCreateFragment).saveContact()
            }
            19 -> {
                (value as ContentClipboardCreateFragment).saveText()
            }
            20 -> {
                (value as ContentCreateFragment).saveText()
            }
            21 -> {
                (value as EmailCreateFragment).saveQr()
            }
            22 -> {
                (value as EventCreateFragment).saveEvent()
            }
            23 -> {
                (value as GeoCreateFragment).saveGeo()
            }
            24 -> {
                (value as PhoneCreateFragment).savePhone()
            }
            25 -> {
                (value as SmsCreateFragment).save()
            }
            26 -> {
                (value as UrlCreateFragment).save()
            }
            27 -> {
                val fragment = value as HistoryFragment
                // The delete-all flag is cleared first; if the item list is null, nothing is
                // deleted, but the toast is still shown.
                fragment.viewModel.state.isDeleteAllActive = false
                val items = fragment.items
                if (items != null) {
                    for (item in items) {
                        fragment.viewModel.delete(item)
                    }
                }
                // activity is null while the fragment is detached, and in that case no toast is
                // shown.
                val activity = fragment.activity
                if (activity != null) {
                    Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).apply { show() }
                }
            }
            28 -> {
                val activity = value as CybeRoActivity
                Log.d("showCMPAndInitAdManager", "AdsManagerX Initialized")
                AdManager.start(DispatchLambda(activity, 15))
            }
            else -> {
                (value as ScanResultFragment).shouldLoadNativeAd = true
                Log.e("TAG", "loadNativeAdScanResult: 45454554 onAdLoaded ")
            }
        }
    }
}
