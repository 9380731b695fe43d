package listener

import android.view.View
import androidx.fragment.app.Fragment
import arr.scanner.qrcodereader.ui.create.qr.ContactCreateFragment

/**
 * The create buttons of the tabs: [id] names the tab (13 contact; 14 clipboard and 15 text join
 * with their tabs, 1-12 are the barcode formats' buttons) and a click saves that tab's code.
 */
class ClickHandler(private val fragment: Fragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            13 -> (fragment as ContactCreateFragment).saveContact()
        }
    }
}
