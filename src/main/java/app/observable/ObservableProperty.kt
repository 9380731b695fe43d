/*
 * Serves as a property delegate that stores one value and lets subclasses veto or react to writes.
 * setValue asks beforeChange first, and only when it returns true does it store the new value and
 * then call afterChange with the old and new values.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(
    initialValue: T
) : ReadWriteProperty<Any?, T>{
    private var value: T = initialValue

    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    )

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ): Boolean {
        return true
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>) =value

    override fun setValue(thisRef: Any?,property: KProperty<*>,value: T) {
        val oldValue=this.value
        if (!beforeChange(property,oldValue,value))
            return
        this.value=value
        afterChange(property,oldValue,value)
    }

    override fun toString():String="ObservableProperty(value=$value)"
}
