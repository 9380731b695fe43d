package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom-sheet dialog (rename, barcode input); plain material sheet. */
open class BaseSheetDialog(context: Context) : BottomSheetDialog(context)
