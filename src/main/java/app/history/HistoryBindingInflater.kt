package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HistoryBinding as FragmentHistoryBinding

/**
 * Delegates to the generated inflate, so this object can be passed wherever a three-argument
 * binding factory is expected.
 */
object HistoryBindingInflater :
    kotlin.jvm.functions.Function3<LayoutInflater, ViewGroup?, Boolean, FragmentHistoryBinding> by FragmentHistoryBinding::inflate
