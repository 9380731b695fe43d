// Stand-in for a supplier interface R8 renamed (Glide's GlideSuppliers.GlideSupplier): gives a value.
package supply

interface ValueSupplier {
    fun get(): Any
}
