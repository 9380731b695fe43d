/*
 * Inflates the subclass's view binding in onCreate, sets it as content, then runs setupData,
 * setupViews and setupListeners in that order, so all three may use binding.
 */
package app.ui

import android.os.Bundle
import android.os.SystemClock
import androidx.viewbinding.ViewBinding
import com.akexorcist.localizationactivity.ui.LocalizationActivity

abstract class BaseBindingActivity<VB : ViewBinding> : LocalizationActivity()
{
    private var lastClickTime = 0L
    internal lateinit var binding : VB

    internal fun isRapidClick(): Boolean
    {
        // A click within 1000 ms of the last accepted one returns true and leaves the timestamp
        // unchanged, so rejected taps don't extend the window.
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000)
        {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    internal abstract fun setupListeners()

    internal abstract fun setupViews()

    abstract fun setupData()

    abstract fun inflateBinding() : VB

    override fun onPause()
    {
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()

    }

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        setupData()
        setupViews()
        setupListeners()
    }
}
