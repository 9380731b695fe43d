package app.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import viewmodel.DataStoreEvent
import app.ads2.AdViewModel
import app.favourite.FavouriteViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Resolves the view model of the activity [owner] by [kind]: 5 is the create screen's
 * DataStoreEvent, 6 the created-code screen's AdViewModel, 7 the favourites' FavouriteViewModel.
 * [scope], [qualifier] and
 * [extras] are passed null by every caller.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelLambda(
    private val kind: Int,
    private val owner: Any,
    private val scope: Any?,
    private val qualifier: Any?,
    private val extras: Any?,
) : () -> Any? {

    /**
     * Kinds 0..9 return a view model; no caller uses another kind.
     */
    override fun invoke(): Any? = when (kind) {
        in 0..9 -> createViewModel()
        else -> Unit
    }

    /**
     * The owner is the activity that holds the view model.
     */
    fun createViewModel(): ViewModel {
        val activity = owner as ComponentActivity
        return when (kind) {
            // The create tabs reach the same instance through activityViewModels.
            5 -> ViewModelProvider(activity)[DataStoreEvent::class.java]
            // The created-code screen's view model comes from Koin (ServicesModule), as kind 6.
            6 -> activity.getViewModel<AdViewModel>()
            // The favourites screen's view model, from Koin (ServicesModule) as well.
            7 -> activity.getViewModel<FavouriteViewModel>()
            else -> TODO("view model kind $kind")
        }
    }
}
