package dialog

import androidx.lifecycle.ViewModel
import app.database.AppRepository

/** The view model Koin builds as definition 8 (registered as app.qrcode.QrCodeViewModel) from the repository. */
class DialogViewModel(val repository: AppRepository) : ViewModel()
