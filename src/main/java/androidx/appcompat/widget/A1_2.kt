package androidx.appcompat.widget

/**
 * The second calendar-event holder (from QrContentParser.parseVEvent): a = organizer, b = summary,
 * c = location, d = description, f/g = start/end as epoch-millis text (dtStart/dtEnd read f/g).
 */
class A1_2(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val f: Any?,
    @JvmField val g: Any?
) {
    /**
     * If f or g holds anything but a String, these getters throw ClassCastException. A null reads
     * as null.
     */
    val dtStart: String? get() = f as String?
    val dtEnd: String? get() = g as String?
}
