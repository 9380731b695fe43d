package app.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.AdHelper
import arr.scanner.qrcodereader.R

/** View visibility helpers and the global click gate. */
object ViewUtils {
    /** False while a click is being handled; other clicks are refused meanwhile. */
    @JvmStatic var clickEnabled = true
    val isEnabled get() = clickEnabled

    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    /**
     * These use GONE, never INVISIBLE, so the view also gives up its layout space.
     */
    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
    @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    @JvmStatic fun gone(view: View) { view.visibility = View.GONE }

    /** Opens the share sheet with a line that links to this app's store page. */
    @JvmStatic fun shareAppLink(activity: Activity) {
        // The link is built from packageName, so it follows the installed application id.
        val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, link))
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.settings_share)))
    }

    @JvmStatic fun openPrivacyPolicy(activity: Activity) = openUrl(activity, activity.getString(R.string.privacy_policy_url))

    @JvmStatic fun openGoogleForm(activity: Activity) = openUrl(activity, activity.getString(R.string.feedback_form_url))

    /**
     * Opens the developer's page in the store app (the web page when no store app is there) and
     * logs [event] and [appEvent] as analytics events.
     */
    @JvmStatic fun openPlayStore(context: Context, event: String, appEvent: String) {
        with(AdHelper) {
            // Both events are logged before anything opens, even if neither the store nor a
            // browser can show the page.
            context.logFirebaseEvent(event)
            context.logFirebaseEvent(appEvent)
        }
        val developer = Uri.encode(context.getString(R.string.play_developer_name))
        try {
            // The pub: search needs the developer name URI-encoded, with spaces sent as "%20".
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:$developer"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // If neither a store app nor a browser exists, nothing opens and no toast is shown.
            openUrl(context, "https://play.google.com/store/apps/developer?id=$developer")
        }
    }

    /** Views [url] in whatever app handles it; a device with none leaves the screen as it is. */
    @JvmStatic fun openUrl(context: Context, url: String) {
        try {
            // NEW_TASK is added because context may not be an activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }
    /**
     * hideKeyboard and hideSoftKeyboard both call hideKeyboardOf. For a fragment without an
     * activity they do nothing.
     */
    @JvmStatic fun hideKeyboard(fragment: androidx.fragment.app.Fragment) = hideKeyboardOf(fragment)
    @JvmStatic fun logDebug(message: String) { android.util.Log.d("ViewUtils", message) }

    /** On IME Done: clears the field's focus and runs [action]. */
    @JvmStatic fun clearFocusOnDoneAction(edit: android.widget.EditText, action: () -> Any?) =
        edit.setOnImeAction { edit.clearFocus(); action() }

    /** The same as [clearFocusOnDoneAction]. */
    @JvmStatic fun onDone(edit: android.widget.EditText, action: () -> Unit) = clearFocusOnDoneAction(edit, action)

    /** Runs [action] with the field's text after every edit. */
    @JvmStatic fun onTextChange(edit: android.widget.EditText, action: (String) -> Unit) =
        edit.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // setText also triggers action, not only typing.
            override fun afterTextChanged(s: android.text.Editable?) = action(s.toString())
        })

    /** The same as [hideKeyboard]. */
    @JvmStatic fun hideSoftKeyboard(fragment: androidx.fragment.app.Fragment) = hideKeyboardOf(fragment)

    /**
     * True when ZXing encodes [data] as [encodeType] at 200 x 100; otherwise the fragment's
     * activity shows ZXing's reason as a toast and the answer is false.
     */
    @JvmStatic fun renderBarcodeOrToast(fragment: androidx.fragment.app.Fragment, data: String, encodeType: String): Boolean =
        with(app.util.ViewBindings) { fragment.renderBarcodeOrToast(data, encodeType) }

    /** The same as [renderBarcodeOrToast]. */
    @JvmStatic fun isValidBarcode(fragment: androidx.fragment.app.Fragment, text: String, format: String): Boolean =
        renderBarcodeOrToast(fragment, text, format)
    /** Puts the drawable [res] above the text of [textView], as the scan screen's icon buttons show it. */
    @JvmStatic fun applyDrawable(textView: android.widget.TextView, res: Int) =
        textView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
    @JvmStatic fun setIcon(textView: android.widget.TextView, res: Int) = applyDrawable(textView, res)
}

/** Extension forms of [ViewUtils.applyDrawable] and [ViewUtils.hide]. */
fun android.widget.TextView.changeImage(res: Int) = ViewUtils.applyDrawable(this, res)
fun View.gone() = ViewUtils.hide(this)

/** Shows this view, fading it in. */
fun View.fadeInContainer() {
    // Alpha is zeroed before showing, so the view never appears at full opacity before the 300 ms
    // fade.
    alpha = 0f
    ViewUtils.show(this)
    animate().alpha(1f).setDuration(300L).start()
}

/** A dialog with [title] and [message] whose positive button runs [onOk]. */
fun Activity.showDialogPermission(title: String, message: String, onOk: () -> Unit) {
    // Cancel only closes the dialog, and onOk does not run.
    androidx.appcompat.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(R.string.scan_dialog_ok) { _, _ -> onOk() }
        .setNegativeButton(R.string.scan_dialog_cancel, null)
        .show()
}

/** Extension forms of [ViewUtils.show] and [ViewUtils.hide]. */
fun View.showView() = ViewUtils.show(this)
fun View.hideView() = ViewUtils.hide(this)
fun View.show() = ViewUtils.show(this)
fun View.hide() = ViewUtils.hide(this)

/** Hides the soft keyboard of the fragment's window and clears the focused field. */
fun hideKeyboardOf(fragment: androidx.fragment.app.Fragment) {
    val activity = fragment.activity ?: return
    // Falls back to the fragment's root view when nothing has focus, since its window token
    // belongs to the same window.
    val focused = activity.currentFocus ?: fragment.view
    val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
    // Flag 0 hides the keyboard however it was shown, including when it was shown explicitly.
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
