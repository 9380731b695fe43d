package hz.scanner.two.basemodule.fragment

import androidx.viewbinding.ViewBinding

import app.intent.ViewUtils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
A base class for fragments that use View Binding.
This class provides common functionality such as view binding, lifecycle management,
and click handling.
 * @param VB The type of View Binding associated with the fragment.
 * @property bindingInflater A function that inflates the View Binding.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    companion object {
        const val NONE = 0
    }

    @JvmField // camera/ViewUpdater (Java) reads it as a field
    var binding: VB? = null
    var isFragmentResumed: Boolean = false

    private var lastClickTime: Long = 0

    /**
     * Checks if the current click is a rapid click.
     * A rapid click is defined as a click that occurs less than 1000 milliseconds after the last click.
     * All clicks are temporarily suspended and will be accessed again after 500 milliseconds.
     *
     * @return True if the click is a rapid click, false otherwise.
     */
    fun isRapidClick(): Boolean {
        // A click counts as rapid if it comes within 1000 ms of the last accepted click; for
        // example, one accepted at 5000 ms blocks clicks up to 5999 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return true
        } else {
            // Accepting a click turns ViewUtils.clickEnabled off for 500 ms, and the reset is
            // posted on the main looper.
            ViewUtils.clickEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                ViewUtils.clickEnabled = true
            }, 500)
            // Only accepted clicks reset the 1000 ms window, so repeated rapid taps do not keep
            // extending it.
            lastClickTime = SystemClock.elapsedRealtime()
        }
        return false
    }

    /**
     * This method is called when the fragment is created and provides a view for display.
     * It inflates the binding layout and returns a root view.
     *
     * @param inflater LayoutInflater used to inflate the binding layout.
     * @param container Parent ViewGroup of the inflated view.
     * @param savedInstanceState Bundle containing saved state (if available).
     * @return View representing the root view of the fragment.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false)
        return binding?.root
    }

    /**
     * This method is called when the fragment's view is being destroyed.
     * It sets the binding to null to release resources.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared because the fragment can outlive its view; binding is null
        // between onDestroyView and the next onCreateView.
        binding = null
    }

    /**
     * This method is called when the fragment is no longer visible to the user.
     * It sets the isFragmentResumed flag to false.
     */
    override fun onPause() {
        super.onPause()
        isFragmentResumed = false
    }

    /**
     * This method is called when the fragment becomes visible to the user and ready for interaction.
     * It sets the isFragmentResumed flag to true.
     */
    override fun onResume() {
        super.onResume()
        isFragmentResumed = true
    }
}
