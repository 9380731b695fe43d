// Stand-ins for a view behaviour named in a style attribute (R8 renamed): a behaviour class, with
// the default one used when the named class cannot be made.
package behavior

open class Behavior

class DefaultBehavior : Behavior()
