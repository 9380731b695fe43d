package model

/**
 * The state of one icon-and-label row (VisibilityTextBinding, itemdata.IconTextData there): its
 * text, whether the list is in selection mode, and what a tap on the icon does with the text.
 */
class IconTextItem(
    val text: String?,
    val selected: Boolean,
    val onClick: (String?) -> Unit
)
