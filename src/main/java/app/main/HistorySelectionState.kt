package app.main

import app.database.AppRepository

/**
 * The history screens' selection mode, kept on the repository so that the page and both tabs
 * share it; the screens read it as enabled, isSelectionMode and selectionMode.
 */
class HistorySelectionState(private val repository: AppRepository) {
    var enabled: Boolean
        get() = repository.selectionMode
        set(value) { repository.selectionMode = value }
    var isSelectionMode: Boolean
        get() = enabled
        set(value) { enabled = value }
    /**
     * The isSelectionMode property already compiles its setter to setSelectionMode, so this setter
     * gets a distinct JVM name to avoid a clashing signature.
     */
    @set:JvmName("setSelectionModeOn")
    var selectionMode: Boolean
        get() = enabled
        set(value) { enabled = value }

    /** True while a delete of all rows waits for its confirmation. */
    var isDeleteAllActive = false
}
