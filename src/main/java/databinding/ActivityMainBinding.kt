package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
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
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return ActivityMainBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.viewPager),
                root.findViewById(R.id.bottomNavigation), root.findViewById(R.id.fgContainerView),
                root.findViewById(R.id.flAdTop), root.findViewById(R.id.flAdBottom))
        }
    }
}
