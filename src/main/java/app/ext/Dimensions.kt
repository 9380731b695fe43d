package app.ext

import android.content.res.Resources

/** dp to pixels at the display's density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
