// Stand-in for R8's renamed androidx.lifecycle.MutableLiveData: h(v) = setValue(v), i(v) = postValue(v).
// Hands on to the served MutableLiveData.
package androidx.lifecycle

open class G_2<T> : MutableLiveData<T>() {
    fun h(value: T) {
        setValue(value)
    }

    fun i(value: T) {
        postValue(value)
    }
}
