/*
 * Acts as one two-argument callback switched by leaf: 0 and 1 are Koin definitions that check the
 * types of their scope and parameters, ignore them, and return root as Application or Context.
 */
package app.di

import android.app.Application
import android.content.Context
import android.widget.RadioButton
import arr.scanner.qrcodereader.ui.create.qr.WifiCreateFragment
import com.creageek.segmentedbutton.SegmentedButton
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ModuleLambda(val root: Any, val leaf: Int) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when(leaf)
        {
            0 -> {
                p1 as Scope
                p2 as ParametersHolder
                return root as Application
            }
            1 -> {
                p1 as Scope
                p2 as ParametersHolder
                return root as Context
            }
            else -> {
                p1 as SegmentedButton
                val segment = p2 as RadioButton
                val fragment = root as WifiCreateFragment
                // Any other leaf treats root as the Wi-Fi form: the picked segment's label becomes
                // its security type, and updateContent runs afterwards so the form reflects it.
                fragment.securityType = segment.text.toString()
                fragment.updateContent()
                return Unit
            }
        }
    }
}
