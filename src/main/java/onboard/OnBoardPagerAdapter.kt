/*
 * Supplies the onboarding pager with one fragment per page, each told its page index through its
 * arguments bundle.
 */
package onboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import arr.scanner.qrcodereader.ui.onboarding.OnBoardFragment

/** The three onboarding pages; each page's fragment reads its position from "ARG_POSITION". */
class OnBoardPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = PAGE_COUNT

    /**
     * Arguments survive the fragment being recreated, so a page keeps its index after rotation.
     */
    override fun createFragment(position: Int): Fragment = OnBoardFragment().apply {
        arguments = Bundle().apply { putInt("ARG_POSITION", position) }
    }

    companion object {
        const val PAGE_COUNT = 3
    }
}
