// Stand-in for Koin's Scope as R8 renamed it: a scope's qualifier, id, root flag and owning Koin.
package scope

import androidx.fragment.app.g_2
import qualifier.Qualifier

open class ScopeContext(
    val scopeQualifier: Qualifier,
    val id: String,
    val isRoot: Boolean,
    val koin: g_2
)
