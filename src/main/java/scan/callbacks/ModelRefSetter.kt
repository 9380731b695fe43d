/*
 * Stores its argument, cast to MyQrModel, in the shared holder; an argument of any other type
 * throws.
 */
package scan.callbacks

import arr.scanner.qrcodereader.model.MyQrModel
import kotlin.jvm.internal.Ref

class ModelRefSetter(private val ref: Ref.ObjectRef<MyQrModel>) : (Any?) -> kotlin.Unit {
    override fun invoke(p1: Any?) { p1 as MyQrModel; ref.element = p1 }
}
