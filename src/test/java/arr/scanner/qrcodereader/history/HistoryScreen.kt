package arr.scanner.qrcodereader.history

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryHeaderItem
import app.adapter.HistoryListAdapter
import app.adapter.HistoryQrItem
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The history page as a user reaches it (Main, bottom bar History), with the rows it shows. */
object HistoryScreen {
    val repo get() = GlobalContext.get().get<AppRepository>()

    fun save(vararg rows: MyQrModel) = runBlocking(Dispatchers.IO) { rows.forEach(repo::save) }

    /**
     * Every saved row: the uncreated ones, then the created ones.
     */
    fun stored(): List<MyQrModel> = runBlocking(Dispatchers.IO) { repo.dao.getUncreatedModels() + repo.dao.getCreatedModels() }

    /** Opens the process-wide tap gates that earlier tests may leave shut. */
    fun openGates() {
        // These are process-wide statics, so a value one test sets carries into the next.
        app.consent.QrCodeUtils.autoSave = true
        app.intent.ViewUtils.clickEnabled = true
    }

    /**
     * FileProvider keeps the paths it read in a static cache, and under Robolectric each test has
     * its own data folder: forget the last test's paths.
     */
    fun freshFileProvider() {
        // sCache is private, so it is reached by reflection. Stale entries would point at the
        // previous test's data folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as java.util.HashMap<*, *>).clear() }
    }

    /** The intent offered through the next share chooser the screen starts (others are skipped). */
    fun shared(main: android.app.Activity): Intent {
        var chooser: Intent? = null
        settle {
            var next = shadowOf(main).nextStartedActivity
            // Skips every started intent that is not a chooser, such as screen launches.
            while (next != null && next.action != Intent.ACTION_CHOOSER) next = shadowOf(main).nextStartedActivity
            chooser = next
            chooser != null
        }
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** The text of the file offered through the next share chooser. */
    fun sharedFile(main: android.app.Activity): String =
        main.contentResolver.openInputStream(shared(main).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!)!!.reader().readText()

    /** Room answers on its own threads: run the main looper until [done] holds. */
    fun settle(done: () -> Boolean) {
        // 150 rounds of 16 ms looper time plus 30 ms sleep, so at least 4.5 s of real time before
        // it gives up without failing.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(30)
        }
    }

    /** Runs the main looper for about [ms] of real time, for IO work with nothing to watch. */
    fun idle(ms: Long) {
        // Counts real time, not looper time, because the IO threads run on the real clock.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /** Lets the clock pass the screens' double-tap guards. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    fun open(): Pair<MainActivity, HistoryFragment> {
        openGates()
        freshFileProvider()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        pause()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        // History is page 2 of Main's view pager.
        assertEquals(2, main.binding.viewPager.currentItem)
        var page: HistoryFragment? = null
        settle { page = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull(); page != null }
        return main to page!!
    }

    inline fun <reified T : Fragment> tab(page: HistoryFragment): T {
        var found: T? = null
        settle { found = page.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.historyList)!!

    fun items(tab: Fragment) = (list(tab).adapter as HistoryListAdapter).items

    fun labels(tab: Fragment) = items(tab).map {
        when (it) {
            is HistoryHeaderItem -> it.text
            is HistoryQrItem -> it.qrModel.scannedData
            else -> null
        }
    }

    /** The row view of the adapter position, laid out as on a phone screen. */
    fun row(tab: Fragment, position: Int): View {
        val list = list(tab)
        // Exact 1080x1920 measure and layout, so the RecyclerView creates holders for the visible
        // positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
