package onboard

/** One onboarding page: its picture, title and text. */
data class OnBoardItem(val iconRes: Int, val title: String, val description: String)
