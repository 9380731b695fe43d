/*
 * Robolectric tests of the card MainActivity shows in fgContainerView for a newly created code, a
 * BelleTiaFragment. The first test goes the whole way: the create page, the Website entry,
 * CreateQrActivity built from Main's started intent, and a saved URL. It then waits for the card
 * in Main and checks its text, link, square image, share, copy and Back. The second test saves an
 * EAN-13 row straight through the Koin AppRepository and sets createdUpdated, which brings up the
 * card with no screen in between. Saves go through the IO dispatcher, so both tests poll the card
 * with idles and sleeps.
 */
package arr.scanner.qrcodereader.create

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import helpers.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreatedCardTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A save closes the click gate for a while; let it reopen before the next test class runs.
    @After
    fun clicksReopen() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aWebsiteCreatedFromMainComesBackAsTheCreatedCard() {
        // Opens the click gate for the taps in this test.
        app.intent.ViewUtils.clickEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_create
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val kinds = main.findViewById<ViewGroup>(R.id.createQrKinds)!!
        (0 until kinds.childCount).map(kinds::getChildAt).first { (it as TextView).text == "Website" }.performClick()
        val create = Robolectric.buildActivity(CreateQrActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The Website entry opens the pager on page 1, tagged "f1".
        val page = create.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        page.findViewById<EditText>(R.id.create_url)!!.setText("https://example.com/menu")
        // title_textview is this page's save view, and a good save finishes the create screen.
        page.findViewById<TextView>(R.id.title_textview)!!.performClick()
        assertTrue(create.isFinishing)

        // Back in Main: the saved code comes up in the card over the pages.
        fun card() = (main.supportFragmentManager.findFragmentById(R.id.fgContainerView) as BelleTiaFragment?)?.binding
        // Up to 300 rounds of 20 ms until the card's type text is filled in.
        repeat(300) { if (card()?.typeText?.text.isNullOrEmpty()) { idle(); Thread.sleep(20) } }
        val card = card()!!
        assertEquals(View.VISIBLE, main.binding.fgContainerView.visibility)
        // PermissionHelper.title holds "Create" once a created code is shown.
        assertEquals("Create", PermissionHelper.title)
        assertEquals("URL", card.typeText.text.toString())
        assertEquals("https://example.com/menu", card.dataText.text.toString())
        // Exactly one URLSpan covers the data text, so the URL shows as a single link.
        assertEquals(1, (card.dataText.text as Spanned).getSpans(0, card.dataText.text.length, URLSpan::class.java).size)
        // A QR code is drawn square, 300 dp each way.
        val fragment = main.createdFragment as BelleTiaFragment
        assertEquals(fragment.bitmap!!.width, fragment.bitmap!!.height)
        assertEquals(card.qrImage.layoutParams.width, card.qrImage.layoutParams.height)

        card.llShare.performClick()
        // Share starts an ACTION_CHOOSER whose wrapped intent in EXTRA_INTENT carries the URL as
        // EXTRA_TEXT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("https://example.com/menu", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        card.llCopy.performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.com/menu", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Back closes the card and leaves Main on its pages.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // The card's container is hidden again with GONE.
        assertEquals(View.GONE, main.binding.fgContainerView.visibility)
    }

    @Test
    fun aOneRowBarcodeIsDrawnWideAndLowOnTheCard() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val repository = GlobalContext.get().get<AppRepository>()
        // The row is saved on IO and the test blocks until that finishes, so the row exists before
        // the flag is set.
        runBlocking(Dispatchers.IO) {
            repository.save(MyQrModel(scannedData = "5901234123457", showData = "5901234123457", timeInMillis = 1L,
                format = "EAN_13", type = "Barcode", editableType = "EAN_13", isCreated = 1))
        }
        // Setting createdUpdated to true is what makes Main load the latest created row into the
        // card.
        repository.createdUpdated.value = true

        fun card() = (main.supportFragmentManager.findFragmentById(R.id.fgContainerView) as BelleTiaFragment?)
        // Polls until the card has drawn its bitmap.
        repeat(300) { if (card()?.bitmap == null) { idle(); Thread.sleep(20) } }
        val fragment = card()!!
        assertEquals("EAN_13", fragment.binding!!.typeText.text.toString())
        // One-row formats get 300 x 200 dp instead of a square.
        val image = fragment.binding!!.qrImage.layoutParams
        // width * 2 == height * 3 means a 3:2 shape: 300 by 200 gives 600 on both sides.
        assertEquals(image.width * 2, image.height * 3)
        // The bitmap keeps the same 3:2 ratio as the image view.
        assertEquals(fragment.bitmap!!.width * 2, fragment.bitmap!!.height * 3)
    }
}
