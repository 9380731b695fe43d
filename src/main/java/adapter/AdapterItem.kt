package adapter

/** A row of a bound list: its layout and its view type. */
interface AdapterItem {
    /**
     * ListBindingAdapter uses this value both as the row's view type and as the layout it
     * inflates.
     */
    val layoutRes: Int
    val viewType: Int
}
