// Stand-in for a Glide model converter (R8 renamed, kind 12): converts a model through its owner.
package codec

class Converter(val owner: Any, val kind: Int)
