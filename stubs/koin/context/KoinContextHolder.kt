// Stand-in for Koin's GlobalContext as R8 left it: once Koin is started (the served GlobalContext
// has an instance) it answers a Koin stand-in (g_2) whose b is its scope registry.
package koin.context

import androidx.fragment.app.g_2
import koin.scope.ScopeRegistry
import org.koin.core.context.GlobalContext

object KoinContextHolder {
    private var koin: g_2? = null

    val koinApplicationOrNull: g_2?
        get() {
            GlobalContext.getOrNull() ?: return null
            return koin ?: g_2().also { it.b = ScopeRegistry(it); koin = it }
        }
}
