/*
 * Lists favourite QR records and supports selection, deletion, sharing and export. setupData asks
 * the view model to load favourites. setupViews picks the top or bottom ad slot from a remote
 * flag, binds the view model to the layout, mirrors the favourites flow into favouriteList and
 * follows the view model's selectionMode. Selection mode switches the adapter flag together with
 * the menu items. Several properties are aliases over the same backing fields (currentTitle,
 * currentData, pendingList, appContext), so a write through one name is seen through the others.
 * Export runs after the permission result for request code 132, using either the whole list or
 * pendingList.
 */
package arr.scanner.qrcodereader.ui.favourite

import android.content.Context
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Q_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import app.favourite.setupFavouriteListeners
import app.favourite.FavouriteViewModel
import app.intent.IntentHelper
import app.main.ViewModelLambda
import app.ui.BaseBindingActivity
import app.ui.binding.ArticleListBindingBase
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavouriteActivity : BaseBindingActivity<ViewBinding>() {
	/**
	 * Created on first read through ViewModelLambda with index 7. NONE mode means main-thread use
	 * only, and every read of viewModel casts the value.
	 */
	val viewModelLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelLambda(7, this, null, null, null))
	val viewModel: FavouriteViewModel
		get() = viewModelLazy.value as FavouriteViewModel
	private val backPressedCallback = Q_2(this, 6)
	var optionsMenu: Menu? = null
	var clearItem: MenuItem? = null
	var appContext: Context? = null
	/**
	 * At the permission result this decides whether all favourites or only pendingList are
	 * exported. It is never reset there.
	 */
	var exportAllPending = false
	var pendingList: List<MyQrModel>? = null
	var favouriteList: List<MyQrModel>? = null
	/**
	 * The only reset shown is in onDestroy.
	 */
	var selectedCount = 0
	/**
	 * Assigned in setupViews. Reading it or layoutPosition before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var adContainer: FrameLayout
	var currentTitle: String = ""
	var currentData: String = ""

	// The same state under the names the sheets and export tasks use.
	/** The selected favourites, as the selected-favourites flow last gave them. */
	var selectedItems: List<MyQrModel>? = null
	/** How many favourites the list holds. */
	var favCount = 0
	/** The ad slot the remote flag chose. */
	val layoutPosition: FrameLayout get() = adContainer
	/** The name a saved file starts with: the row's editable type. */
	var editableType: String?
		get() = currentTitle
		set(value) { currentTitle = value.toString() }
	/**
	 * Reads currentTitle. editableType's setter stores value.toString(), so a null written there
	 * becomes the text "null".
	 */
	val exportFileName: String get() = currentTitle
	/** The text a TXT export saves. */
	var exportText: String?
		get() = currentData
		set(value) { currentData = value ?: "" }
	/** The rows a CSV export saves. */
	var exportList: List<MyQrModel>?
		get() = pendingList
		set(value) { pendingList = value }
	/**
	 * historyItems and exportList both wrap pendingList, so setting either one replaces the list
	 * the permission handler may export.
	 */
	var historyItems: List<MyQrModel>?
		get() = pendingList
		set(value) { pendingList = value }
	/** True when the pending export is a TXT one. */
	var isTextExport = false
	/**
	 * Alias of appContext, and it holds whatever context was last assigned.
	 */
	var exportContext: Context?
		get() = appContext
		set(value) { appContext = value }

	override fun inflateBinding(): ViewBinding = ArticleListBindingBase.inflate(layoutInflater)
	override fun setupData() {
		viewModel
		viewModel.loadFavourites()
		// binding is typed as ViewBinding, so each use casts it to ArticleListBindingBase. If
		// inflateBinding returned another type, the cast would throw.
		setSupportActionBar((binding as ArticleListBindingBase).toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		onBackPressedDispatcher.addCallback(this, backPressedCallback)
	}

	override fun setupViews() {
		// A false or unset flag puts the ad in the top slot.
		val historyParent = if (
			FirebaseRemoteConfig.getInstance().getBoolean("IS_FAVOURITE_NATIVE_AD_AT_BOTTOM")
		) {
			(binding as ArticleListBindingBase).flAdBottom
		} else {
			(binding as ArticleListBindingBase).flAdTop
		}
		adContainer = historyParent

		(binding as ArticleListBindingBase).lifecycleOwner = this
		(binding as ArticleListBindingBase).setViewModel(viewModel)
		// asLiveData with this owner delivers only while the activity is started. favouriteList
		// feeds share-all and export-all.
		viewModel.favourites.asLiveData().observe(this) { list ->
			favouriteList = list
		}
		// refreshFavourites runs on the IO dispatcher, off the main thread.
		lifecycleScope.launch(Dispatchers.IO) {
			viewModel.refreshFavourites()
		}
		// A selectionMode change before the menu exists finds optionsMenu null, so only the
		// adapter flag changes.
		viewModel.selectionMode.observe(this) {
			if (it) {
				setSelectionMode(true)
			} else {
				setSelectionMode(false)
			}
		}
	}

	override fun setupListeners() = setupFavouriteListeners()

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_favourite, menu)

		optionsMenu = menu
		// clearItem keeps the select-all item, the same id handled in onOptionsItemSelected.
		clearItem = menu.findItem(R.id.action_view_favorite_questions)
		// This also sets the adapter's isSelectionMode to false, whatever selectionMode currently
		// holds.
		setSelectionMode(false) // Reset to default mode
		return super.onCreateOptionsMenu(menu)
	}

	override fun onDestroy() {
		super.onDestroy()
		selectedCount = 0
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// When isRapidClick returns true, the item goes straight to super with no action.
		if (isRapidClick()) return super.onOptionsItemSelected(item)
		when (item.itemId) {
			android.R.id.home -> {
				onBackPressedDispatcher.onBackPressed()
			}
			R.id.action_view_favorite_questions_delete -> {
				val title = getString(R.string.delete)
				val message = getString(R.string.delete_sel)
				// Deletion runs only from the dialog's confirm callback.
				IntentHelper.showConfirmDialog(this, title, message) {
					viewModel.deleteSelectedFavourites()
				}
			}
			R.id.action_view_favorite_questions -> {
				lifecycleScope.launch(Dispatchers.IO) {
					viewModel.selectAllFavourites()
				}
			}
			R.id.action_view_favorite_questions_clear_all -> {
				// Each record's showData is followed by a blank line. For example, "a" and "b"
				// give "a\n\nb\n\n", and a null list shares an empty string.
				val builder = StringBuilder()
				favouriteList?.forEach {
					builder.append(it.showData).append("\n\n")
				}
				val textToShare = builder.toString()
				IntentHelper.shareText(this, textToShare)
			}
			R.id.select_favourites -> {
				// Selection mode is entered only for a non-empty list. The callback wraps the
				// switch in runOnUiThread because it touches the menu and adapter.
				viewModel.checkFavouritesEmpty(isFavDataEmpty = { isEmpty ->
					if (!isEmpty) {
						runOnUiThread { setSelectionMode(true) }
					}
				})
			}
		}

		// super's result is returned even for items handled above.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * The two branches mirror each other: the selection group and the select_favourites item
	 * always have opposite visibility.
	 */
	fun setSelectionMode(enabled: Boolean) {
		if (enabled) {
			viewModel.adapter.isSelectionMode = true
			// Set menu for selection mode
			optionsMenu?.setGroupVisible(R.id.group_selection, true)
			optionsMenu?.findItem(R.id.select_favourites)?.isVisible = false
		} else {
			viewModel.adapter.isSelectionMode = false
			optionsMenu?.setGroupVisible(R.id.group_selection, false)
			optionsMenu?.findItem(R.id.select_favourites)?.isVisible = true
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			// Other request codes are ignored.
			132 -> {
				// Only the first result is checked.
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// exportAllPending takes precedence. If it is false and pendingList is null, a
					// grant does nothing.
					if (exportAllPending) {
						lifecycleScope.launch(Dispatchers.IO) {
							viewModel.exportFavourites(this@FavouriteActivity, favouriteList)
						}
					} else if (pendingList != null) {
						lifecycleScope.launch(Dispatchers.IO) {
							viewModel.exportFavourites(this@FavouriteActivity, pendingList)
						}
					}
				} else {
					// A cancelled request gives empty grantResults and also lands here.
					Toast.makeText(
						this,
						R.string.permission_denied,
						Toast.LENGTH_SHORT
					).show()
				}
			}
		}
	}
}
