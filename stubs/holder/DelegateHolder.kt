// Stand-in for an OkHttp internal that R8 renamed (a holder of a lazy delegate), reached only from
// a merged lambda case (app.ads.LambdaDispatch 4) that the app never builds.
package holder

abstract class DelegateHolder {
    abstract val delegate: Delegate

    interface Delegate {
        fun value(): Any?
    }
}
