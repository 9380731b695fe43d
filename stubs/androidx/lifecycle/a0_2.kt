// Stand-in for R8's renamed androidx.lifecycle.ViewModel: the served class itself.
package androidx.lifecycle

abstract class a0_2 : ViewModel()
