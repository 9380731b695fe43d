/*
 * Calls the QrCodeUtils helpers directly with hand-built inputs. untyped makes a MyQrModel with
 * empty type and editableType, so formatScanResult has to infer them; its callback collects the
 * models it asks to save. The crop test runs in native graphics mode so that pixel colours written
 * into the bitmap can be read back.
 */
package arr.scanner.qrcodereader.result

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.model.MyQrModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The shared result helpers: untyped content sniffing, the join, product names, code images. */
@RunWith(RobolectricTestRunner::class)
class QrCodeUtilsTest {
    private fun untyped(text: String, format: String = "QR_CODE") =
        MyQrModel(scannedData = text, format = format, type = "", editableType = "")

    @Test
    fun untypedContentIsSniffedAndTypedOnce() {
        val saved = ArrayList<MyQrModel>()
        val mail = untyped("mailto:a@b.com?subject=Hi")
        // The returned display text puts address and subject on two lines, and the model's type is
        // set to Email.
        assertEquals("a@b.com\nHi", QrCodeUtils.formatScanResult(mail) { saved.add(it) })
        assertEquals("Email", mail.type)
        val codabar = untyped("A40156B", "CODABAR")
        // For CODABAR the start and stop letters A and B are dropped from the shown text, and
        // editableType becomes Barcode.
        assertEquals("40156", QrCodeUtils.formatScanResult(codabar) { saved.add(it) })
        assertEquals("Barcode", codabar.editableType)
        val named = untyped("MECARD:N:Doe,John;TEL:123;;").apply { editableType = "Mine" }
        // A model whose editableType is already set keeps it as "Mine"; the three calls end with
        // two saved models.
        QrCodeUtils.formatScanResult(named) { saved.add(it) }
        assertEquals("Mine", named.editableType)
        assertEquals(2, saved.size)
    }

    @Test
    fun joinSkipsBlanksAndGivesNullWhenNothingIsLeft() {
        // null, empty and blank values are skipped; when nothing is left the result is null, not
        // an empty string.
        assertEquals("a\nb", QrCodeUtils.joinNonEmpty("a", null, " ", "b"))
        assertNull(QrCodeUtils.joinNonEmpty(null, ""))
    }

    @Test
    fun productNameJoinsBrandAndQuantityOnce() {
        assertEquals("Nutella - Ferrero - 400 g",
            QrCodeUtils.formatProductName(ProductDetails(name = "Nutella", brands = "Ferrero", quantity = "400 g")))
        // The brand is not added again when the name already contains it, and with no quantity
        // nothing else is appended.
        assertEquals("Ferrero Nutella", QrCodeUtils.formatProductName(ProductDetails(name = "Ferrero Nutella", brands = "Ferrero")))
    }

    @Test
    fun linearCodesAreDrawnAtTheAskedSize() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Linear formats come back at exactly the asked width and height; for QR the test only
        // asks for a width of at least 50.
        val bmp = QrCodeUtils.encodeBarcodeBitmap(context, "4006381333931", 300, 100, "EAN_13")!!
        assertEquals(300, bmp.width)
        assertEquals(100, bmp.height)
        assertTrue(QrCodeUtils.encodeBarcodeBitmap(context, "hello", 50, 50, "QR_CODE")!!.width >= 50)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cropOfACodeAtTheFramesTopStartsAtTheTop() {
        // Each row of the frame has its own colour, so the crop's first row tells where it starts.
        val frame = android.graphics.Bitmap.createBitmap(IntArray(200 * 200) { android.graphics.Color.rgb(it / 200, 0, 0) },
            200, 200, android.graphics.Bitmap.Config.ARGB_8888)
        // The box covers columns 80 to 120 and rows 10 to 50, which puts its centre on row 30.
        val code = com.google.mlkit.vision.barcode.common.Barcode("x", 0,
            com.google.mlkit.vision.barcode.common.Barcode.FORMAT_QR_CODE, android.graphics.Rect(80, 10, 120, 50), null)
        // The box grows to 80 rows around its centre (row 30), so its top (-10) is clamped to 0.
        val crop = QrCodeUtils.cropBarcodeRegion(frame, geometry.Dimensions(200, 200), code)!!
        assertEquals(80, crop.height)
        // Red equals the row number, so red 0 in the crop's top-left pixel shows that the crop
        // begins at frame row 0.
        assertEquals(0, android.graphics.Color.red(crop.getPixel(0, 0)))
    }
}
