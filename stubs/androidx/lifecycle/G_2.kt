// Stand-in for R8's renamed androidx.lifecycle.MutableLiveData: h(v) = setValue(v), i(v) = postValue(v),
// d() = getValue(). Hands on to the served MutableLiveData (through F_2, its LiveData name).
package androidx.lifecycle

open class G_2<T> : F_2<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun h(value: T) {
        setValue(value)
    }

    fun i(value: T) {
        postValue(value)
    }

    fun d(): T? = value
}
