package preview

import androidx.lifecycle.ViewModel
import app.database.AdRepository

/** The view model Koin builds as definition 15 (registered as app.scan.ScanViewModel) from the repository. */
class PreviewViewModel(val repository: AdRepository) : ViewModel()
