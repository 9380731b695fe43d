package app.intent

import android.view.View

/** View visibility helpers and the global click gate. */
object ViewUtils {
    /** False while a click is being handled; other clicks are refused meanwhile. */
    @JvmStatic var clickEnabled = true
    val isEnabled get() = clickEnabled

    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
    @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    @JvmStatic fun showFragment(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hideKeyboard(fragment: androidx.fragment.app.Fragment) = hideKeyboardOf(fragment)
    @JvmStatic fun logDebug(message: String) { android.util.Log.d("ViewUtils", message) }

    /** On IME Done: clears the field's focus and runs [action]. */
    @JvmStatic fun clearFocusOnDoneAction(edit: android.widget.EditText, action: () -> Any?) =
        edit.setOnImeAction { edit.clearFocus(); action() }

    /** The same as [clearFocusOnDoneAction]. */
    @JvmStatic fun onDone(edit: android.widget.EditText, action: () -> Unit) = clearFocusOnDoneAction(edit, action)
}

/** Hides the soft keyboard of the fragment's window and clears the focused field. */
fun hideKeyboardOf(fragment: androidx.fragment.app.Fragment) {
    val activity = fragment.activity ?: return
    val focused = activity.currentFocus ?: fragment.view
    val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
    focused?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    focused?.clearFocus()
}

/** Runs [action] with the IME action id of each editor action; it answers whether it handled it. */
fun android.widget.EditText.setOnEditorAction(action: (Int) -> Boolean) =
    setOnEditorActionListener { _, actionId, _ -> action(actionId) }

/** Runs [action] when the IME Done action is pressed on this field. */
fun android.widget.EditText.setOnImeAction(action: () -> Unit) =
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) { action(); true } else false
    }
