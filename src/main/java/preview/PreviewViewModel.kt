package preview

import androidx.lifecycle.ViewModel
import app.database.AppRepository

/** The view model Koin builds as definition 15 (registered as app.scan.ScanViewModel) from the repository. */
class PreviewViewModel(val repository: AppRepository) : ViewModel()
