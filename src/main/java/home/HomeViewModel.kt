package home

import androidx.lifecycle.ViewModel

/** The view model Koin builds as definition 1 (registered as app.barcode.PreferenceStore); it holds no state. */
class HomeViewModel : ViewModel()
