package arr.scanner.qrcodereader.model

/** One row of the language list. */
data class LanguageModel(val flagIcon: Int, val languageName: String, var isSelected: Boolean)
