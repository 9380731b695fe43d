package itemdata

/** One labelled tile (ResourceIconBinding): the item it stands for, its label and its tap. */
class ResourceIconData(
    val item: Any?,
    val label: String,
    val onClick: (Any?, String) -> Unit
)
