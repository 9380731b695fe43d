/*
 * Builds a registry whose root scope, keyed "_root_" with rootQualifier, exists from construction;
 * scopes is a concurrent map while qualifiers is a plain HashSet.
 */
package koin.scope

import androidx.fragment.app.g_2
import qualifier.Qualifier
import scope.ScopeContext
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(val koin: g_2) {

    val qualifiers = hashSetOf<Qualifier>()
    val scopes = ConcurrentHashMap<String, ScopeContext>()
    val rootScope: ScopeContext

    init {
        rootScope = ScopeContext(rootQualifier, "_root_", true, koin)
        qualifiers.add(rootQualifier)
        scopes["_root_"] = rootScope
    }

    companion object {
        val rootQualifier = Qualifier()
    }
}
