// Stand-in for vectordrawable's package-private AndroidResources (the animator styleables the
// recovered AnimatorInflater code reads): the same framework attribute ids, in the same order.
package vectordrawable

object AndroidResources {
    @JvmField
    val STYLEABLE_ANIMATOR = intArrayOf(16843073, 16843160, 16843198, 16843199, 16843200, 16843486, 16843487, 16843488)

    @JvmField
    val STYLEABLE_ANIMATOR_SET = intArrayOf(16843490)

    @JvmField
    val STYLEABLE_PROPERTY_VALUES_HOLDER = intArrayOf(16843486, 16843487, 16843488, 16843489)

    @JvmField
    val STYLEABLE_KEYFRAME = intArrayOf(16842788, 16843073, 16843488, 16843992)

    @JvmField
    val STYLEABLE_PROPERTY_ANIMATOR = intArrayOf(16843489, 16843781, 16843892, 16843893)
}
