package app.ui2

import adapter.AdapterItem

// The bound list (BatchAdapter) asks a row for its view type and layout in call form.
internal fun AdapterItem.viewType(): Int = viewType

/**
 * Returns layoutRes unchanged; nothing is computed or cached.
 */
internal fun AdapterItem.layoutId(): Int = layoutRes
