package itemdata

/** One platform tile (PlatformIconBinding): its label, which picks the icon, and its tap. */
class PlatformIconData(
    val label: String,
    val onClick: (String) -> Unit
)
