// Stand-in for Koin's StringQualifier as R8 renamed it: names a scope; the root scope's is "_root_".
package qualifier

open class Qualifier(val value: String = "_root_") {
    override fun toString(): String = value
}
