package androidx.appcompat.widget

/**
 * A parsed calendar event (the app's holder under its shrunk name): a = summary, b = location,
 * c = description, e/f = start/end as epoch-millis text (dtStart/dtEnd read the same two).
 */
class z_2(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) {
    /**
     * A non-String e or f throws ClassCastException here. A null reads as null.
     */
    val dtStart: String? get() = e as String?
    val dtEnd: String? get() = f as String?
}
