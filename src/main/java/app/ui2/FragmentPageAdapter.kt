/*
 * Feeds a ViewPager2 with pages built by reflection: when the pager asks for a position, that
 * position's Fragment class is instantiated through its no-argument constructor, and the instance
 * is stored in a slot list of the same size.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentClasses: List<Class<out Fragment>>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment?>()

    init {
        // Pre-fills one null slot per page so createFragment can assign by index without growing
        // the list.
        repeat(fragmentClasses.size) {
            fragments.add(null)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragmentClass = fragmentClasses[position]
        // Throws if the class has no public no-argument constructor.
        val fragment = fragmentClass.getConstructor().newInstance()
        fragments[position] = fragment
        return fragment
    }

    override fun getItemCount(): Int = fragmentClasses.size
}
