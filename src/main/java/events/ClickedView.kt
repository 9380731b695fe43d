/*
 * A click event that carries a View. Equality and hash follow the view's own equals and hashCode,
 * which for an Android View is identity.
 */
package events

import android.view.View

class ClickedView(val view: View) : ClickEvent() {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClickedView -> false
        view != other.view -> false
        else -> true
    }

    override fun hashCode() = view.hashCode()

    override fun toString() = "Clicked(view=$view)"
}
