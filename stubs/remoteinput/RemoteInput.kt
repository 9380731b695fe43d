// Stand-in for androidx.core's RemoteInput as R8 left it (its package-private constructor called
// directly): builds the served RemoteInput through its public Builder.
package remoteinput

import android.os.Bundle

class RemoteInput(
    resultKey: String?,
    label: CharSequence?,
    choices: Array<CharSequence>?,
    allowFreeFormInput: Boolean,
    editChoicesBeforeSending: Int,
    extras: Bundle?,
    allowedDataTypes: Set<String>?
) {
    /**
     * Builder checks its arguments, which the direct constructor does not.
     */
    val remoteInput: androidx.core.app.RemoteInput = androidx.core.app.RemoteInput.Builder(resultKey!!).apply {
        setLabel(label)
        setChoices(choices)
        setAllowFreeFormInput(allowFreeFormInput)
        setEditChoicesBeforeSending(editChoicesBeforeSending)
        extras?.let { addExtras(it) }
        allowedDataTypes?.forEach { setAllowDataType(it, true) }
    }.build()
}
