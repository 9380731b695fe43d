// Stand-in for webkit's WebMessagePortImpl (R8 renamed): a message port over its boundary handler.
package port

import java.lang.reflect.InvocationHandler

class MessagePortAdapter(val handler: InvocationHandler)
