// Stand-in for R8's renamed androidx.lifecycle.LiveData: G_2 (MutableLiveData) extends it. Hands on
// to the served MutableLiveData.
package androidx.lifecycle

open class F_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
