package geometry

/** A width and height in pixels (the source image size a crop is clamped to). */
data class Dimensions(@JvmField val width: Int, @JvmField val height: Int)
