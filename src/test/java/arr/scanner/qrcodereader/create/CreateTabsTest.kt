/*
 * Robolectric tests of the URL, SMS and Wi-Fi creation pages, each hosted alone in a bare
 * AppCompatActivity, and of the barcode encoder's check-digit refusal. host adds the fragment with
 * commitNow and idles the clock two seconds. created reads the model a page posted to belleTia on
 * the activity's DataStoreEvent view model, or null if none. Each page test types into fields,
 * clicks the page's save view and checks the posted scannedData, showData, format and type.
 */
package arr.scanner.qrcodereader.create

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.consent.BarcodeImages
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.create.qr.SmsCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.UrlCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.WifiCreateFragment
import parsers.WifiParser
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.DataStoreEvent

@RunWith(RobolectricTestRunner::class)
class CreateTabsTest {
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tabs refuse a click within a second of the clock's start, as after a previous click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        return activity
    }

    private fun created(activity: AppCompatActivity) =
        ViewModelProvider(activity)[DataStoreEvent::class.java].belleTia.value

    @Test
    fun websiteTabPostsTheTypedUrlAsACreatedQr() {
        val activity = host(UrlCreateFragment())
        activity.findViewById<EditText>(R.id.create_url)!!.setText("http://example.org")
        // On this page the save view is title_textview, not btnCreate.
        activity.findViewById<TextView>(R.id.title_textview)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val model = created(activity)!!
        assertEquals("http://example.org", model.scannedData)
        assertEquals("QR_CODE", model.format)
        assertEquals("URL", model.type)
        assertEquals(1, model.isCreated)
        // The field goes back to its prefix after saving.
        assertEquals("http://", activity.findViewById<EditText>(R.id.create_url)!!.text.toString())
    }

    @Test
    fun smsTabBuildsSmstoAndStaysDisabledWithoutANumber() {
        val activity = host(SmsCreateFragment())
        val button = activity.findViewById<TextView>(R.id.btnCreate)!!
        activity.findViewById<EditText>(R.id.smsBody)!!.setText("hi")
        // A body without a recipient keeps the button off, and the click posts nothing.
        assertFalse(button.isEnabled)
        button.performClick()
        assertNull(created(activity))
        // A refused save still empties the form, as the code does.
        activity.findViewById<EditText>(R.id.smsRecipient)!!.setText("555")
        // The body is typed again because the refused click emptied it.
        activity.findViewById<EditText>(R.id.smsBody)!!.setText("hi")
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val model = created(activity)!!
        // Built as smsto:, the recipient, a colon and the body; showData puts recipient and body
        // on two lines.
        assertEquals("smsto:555:hi", model.scannedData)
        assertEquals("555\nhi", model.showData)
    }

    @Test
    fun wifiTabWritesStandardSecurityValuesAndEscapesSpecialCharacters() {
        val activity = host(WifiCreateFragment())
        // On the Wi-Fi page the save view is title_textview.
        val save = activity.findViewById<TextView>(R.id.title_textview)!!
        activity.findViewById<EditText>(R.id.edit_text_ssid)!!.setText("My;Net")
        activity.findViewById<EditText>(R.id.edit_text_password)!!.setText("p:w,1")
        save.performClick()
        // Worked example: the ";" in the SSID and the ":" and "," in the password each get a
        // backslash. With no segment chosen the security is written as T:WPA and hidden as
        // H:false, and ";;" closes the text.
        assertEquals("WIFI:S:My\\;Net;P:p\\:w\\,1;T:WPA;H:false;;", created(activity)!!.scannedData)
        // WifiParser reads the escapes back and recovers the raw SSID.
        assertEquals("My;Net", WifiParser.parseWifi(created(activity)!!.scannedData)!!.ssid)
        // The open-network segment ("None") is written as nopass.
        val segments = activity.findViewById<RadioGroup>(R.id.segmentedbutton)!!
        (segments.getChildAt(2) as RadioButton).isChecked = true
        activity.findViewById<EditText>(R.id.edit_text_ssid)!!.setText("Cafe")
        // Only the SSID is retyped before this second save.
        save.performClick()
        assertEquals("WIFI:S:Cafe;T:nopass;H:false;;", created(activity)!!.scannedData)
    }

    @Test
    fun encoderRefusesAWrongEan13CheckDigitWithAToast() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // 200 by 100 is the requested bitmap size; a null result means the encoder refused the
        // value and showed a toast.
        assertNull(BarcodeImages.encodeBarcodeBitmap(context, "5901234123458", 200, 100, "EAN_13"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
        // The same first twelve digits with 7 as the last digit encode to a bitmap.
        assertNotNull(BarcodeImages.encodeBarcodeBitmap(context, "5901234123457", 200, 100, "EAN_13"))
    }
}
