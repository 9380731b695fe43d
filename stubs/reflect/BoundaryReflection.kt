// Stand-in for the support library's BoundaryInterfaceReflectionUtil.castToSuppLibClass (R8
// renamed): a proxy of the boundary interface whose calls go to the given invocation handler.
package reflect

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryReflection {
    @JvmStatic
    fun castTo(type: Class<*>, handler: InvocationHandler?): Any? =
        handler?.let { Proxy.newProxyInstance(type.classLoader, arrayOf(type), it) }
}
