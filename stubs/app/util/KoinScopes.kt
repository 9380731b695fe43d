// Stand-in for koin-android's ScopeFragment scope delegate as R8 left it (field b, a Lazy scope):
// the fragment's served Koin scope, carried over into the Scope stand-in (scope.ScopeContext).
package app.util

import koin.context.KoinContextHolder
import org.koin.androidx.scope.ScopeFragment
import qualifier.Qualifier
import scope.ScopeContext

/**
 * Each read makes a new Lazy and so a new ScopeContext, unlike the field it imitates.
 */
val ScopeFragment.b: Lazy<ScopeContext>
    get() = lazy {
        ScopeContext(Qualifier(scope.scopeQualifier.value), scope.id, scope.isRoot, KoinContextHolder.koinApplicationOrNull!!)
    }
