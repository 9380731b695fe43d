package app.favourite

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import app.intent.IntentHelper
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import java.io.File
import kotlinx.coroutines.launch

/**
 * The favourites screen's observers: row clicks (tap, star, more) go to the result handler, every
 * new list of favourites to its count-and-ad branch, and the selected favourites to the screen.
 */
fun FavouriteActivity.setupFavouriteListeners() {
    // The number picks what the handler does: 0 handles row clicks and 1 handles each new list of
    // favourites.
    val clicks = FavouriteResultHandler(this, 0)
    viewModel.actionEvent.observe(this) { clicks(it) }
    val favourites = FavouriteResultHandler(this, 1)
    viewModel.rows.observe(this) { favourites(it) }
    // This runs in lifecycleScope and stops when the activity is destroyed.
    lifecycleScope.launch { FavouriteObserver(this@setupFavouriteListeners).observe() }
}

/** Shares a saved CSV of one favourite; nothing when it could not be written. */
fun exportFile(file: File?, activity: FavouriteActivity) {
    // A null file does nothing and tells the user nothing.
    if (file != null) IntentHelper.shareFile(activity, file)
}

/** Shares a saved TXT of one favourite; nothing when it could not be written. */
fun exportScannedFile(file: File?, activity: FavouriteActivity) = exportFile(file, activity)

/** Main's toolbar entry to the favourites, beside Premium. */
class FavouritesMenuProvider(private val activity: android.app.Activity) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.main_favourites, menu)
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false lets other menu providers or the activity handle the item.
        if (menuItem.itemId != R.id.action_favourites) return false
        activity.startActivity(Intent(activity, FavouriteActivity::class.java))
        return true
    }
}
