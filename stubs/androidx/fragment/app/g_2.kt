// Stand-in for Koin's Koin class as R8 merged it under a fragment package name: b holds its scope
// registry (koin.scope.ScopeRegistry), set by whoever builds the registry for it.
package androidx.fragment.app

open class g_2 {
    @JvmField
    var b: Any? = null
}
