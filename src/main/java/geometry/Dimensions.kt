package geometry

/** A width and height in pixels (the source image size a crop is clamped to). */
data class Dimensions(val width: Int, val height: Int)
