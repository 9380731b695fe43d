package arr.scanner.qrcodereader.libs

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import app.compat.SwitchingCompatHelper
import app.intent.ViewUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.create.qr.EmailCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.DataStoreEvent

/** Recovered pieces that need the Android host: the create tabs' forms, built by the first commit's binding inflaters (EmailBindingInflater here), and a preference summary. */
@RunWith(RobolectricTestRunner::class)
class CreateFormInflaterTest {

    @Test
    fun emailTabReadsRecipientSubjectAndBodyFromTheirOwnFields() {
        // Clicks pass a process-wide gate, and an earlier test may have left it shut.
        ViewUtils.clickEnabled = true
        // autoSave is process-wide, so it is set here rather than left to whatever an earlier test
        // chose.
        app.consent.QrCodeUtils.autoSave = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the form is added, so its views inflate under the app's theme.
        activity.setTheme(R.style.AppTheme)
        // commitNow attaches the form at once, so its fields can be found on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EmailCreateFragment()).commitNow()
        // The tab refuses a tap within a second of the clock's start, as after a previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        // The inflater hands its views over in its own order (button, subject, body, recipient).
        // The keyboard's Done on the body saves nothing without an address, as the button.
        activity.findViewById<EditText>(R.id.emailSubject)!!.setText("Q&A")
        activity.findViewById<EditText>(R.id.emailBody)!!.setText("See you")
        activity.findViewById<EditText>(R.id.emailBody)!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        // Still null: the Done without a recipient published no model.
        assertNull(ViewModelProvider(activity)[DataStoreEvent::class.java].belleTia.value)
        activity.findViewById<EditText>(R.id.emailRecipient)!!.setText("ann@example.org")
        activity.findViewById<TextView>(R.id.btnCreate)!!.performClick()
        // The accepted tap closes the process-wide tap gate for half a second: let it reopen, so
        // no later test starts with it closed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // ViewModelProvider(activity) returns the activity's one DataStoreEvent, so this reads
        // what the tab published.
        val model = ViewModelProvider(activity)[DataStoreEvent::class.java].belleTia.value!!
        // Subject and body are encoded, so the link keeps its parts.
        assertEquals("mailto:ann@example.org?subject=Q%26A&body=See%20you", model.scannedData)
        // showData keeps the parts unencoded, one per line: recipient, subject, body.
        assertEquals("ann@example.org\nQ&A\nSee you", model.showData)
    }

    /** A recovered library piece that needs the Android host: an edit-text preference's summary. */
    @Test
    fun editTextPreferenceSummaryIsItsValue() {
        // A preference needs a context; the set-up activity supplies one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val preference = EditTextPreference(activity)
        preference.text = "Ann"
        // The summary is the stored text itself, with nothing added.
        assertEquals("Ann", SwitchingCompatHelper(10).getSummary(preference))
    }
}
