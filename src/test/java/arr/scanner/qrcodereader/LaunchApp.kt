package arr.scanner.qrcodereader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way Android does, with Robolectric as host: the manifest's launcher
 * activity, time passing on the main looper, then each activity of this app that it starts in turn (others, such as the
 * permission request, are skipped). It runs
 * the app twice (a first run, then a later one), prints the screen showing at the end of each
 * and saves it as target/launch-<run>.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        // Both runs share one process and one preferences file, so the later run starts from
        // whatever the first left behind.
        for (run in listOf("first", "later")) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("arr.scanner.qrcodereader")
            // Resolving the launcher intent finds the entry activity from the manifest, with no
            // class named here.
            val component = org.robolectric.RuntimeEnvironment.getApplication().packageManager
                .resolveActivity(launcher, 0)!!.activityInfo
            var activity: Activity = Robolectric.buildActivity(
                Class.forName(component.name) as Class<Activity>, launcher.setClassName(component.packageName, component.name)
            ).setup().get()
            while (true) {
                // Fifteen seconds of main-looper time let timed steps, such as a splash countdown,
                // finish before the next hop.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
                // Only starts within this package are followed; others are drained and skipped.
                // When none is left, the chain ends.
                val next = generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { it.component?.packageName == component.packageName } ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
            }
            println("$run run: ${activity.javaClass.name}")
            val root = activity.window.decorView
            // A view not laid out has zero size, which createBitmap rejects, so each side is at
            // least 1.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/launch-$run.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
