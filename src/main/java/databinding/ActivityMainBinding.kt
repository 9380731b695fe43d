/*
 * Gathers the main screen's views from activity_main: the toolbar, the page pager, the bottom
 * navigation, a fragment container and the top and bottom ad slots. inflate looks each one up once
 * and hands them to the activity as typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class ActivityMainBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val viewPager: ViewPager2,
    val bottomNavigation: BottomNavigationView,
    val fgContainerView: FrameLayout,
    val flAdTop: FrameLayout,
    val flAdBottom: FrameLayout
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // The root is inflated unattached and without a parent, so it shows only once the
            // caller sets it as content; its layout_ attributes get no parent-made params.
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return ActivityMainBinding(root, ViewCompat.requireViewById(root, R.id.toolbar), ViewCompat.requireViewById(root, R.id.viewPager),
                ViewCompat.requireViewById(root, R.id.bottomNavigation), ViewCompat.requireViewById(root, R.id.fgContainerView),
                ViewCompat.requireViewById(root, R.id.flAdTop), ViewCompat.requireViewById(root, R.id.flAdBottom))
        }
    }
}
