// Stand-in for the class R8 named d_2 here, which the recovered code uses in two roles:
// cameraview's picture.PictureRecorder (a holds the picture request/result (camera/PictureOptions),
// b the engine waiting for it; w() takes the picture, p() hands the result to the engine once) and
// room-runtime's SharedSQLiteStatement (a the database it compiles on; n() its createQuery, which a
// statement subclass gives).
package androidx.appcompat.view.menu

import androidx.room.RoomDatabase
import app.camera.CameraController

abstract class d_2(result: Any?, listener: CameraController?) {
    @JvmField var a: Any? = result
    @JvmField var b: CameraController? = listener

    /** The statement form: compiled on [database]. */
    constructor(database: RoomDatabase) : this(database, null)

    abstract fun w()

    open fun p() {
        b?.onPictureResult(a)
        b = null
        a = null
    }

    /** The statement's SQL; only a statement subclass has one. */
    open fun n(): String = throw UnsupportedOperationException("not a statement")
}
