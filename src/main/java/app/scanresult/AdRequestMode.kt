package app.scanresult

import app.consent.FlagStore

/**
 * Actions 1 and 3 set FlagStore.flag to false and true, 0 and 4 only log, and other values do
 * nothing.
 */
class AdRequestMode(private val action: Int) : () -> Unit {
    override fun invoke() = perform()

    private fun perform() {
        when (action) {
            LOG_LOAD_NATIVE_AD -> android.util.Log.e("TAG", "loadNativeAdScanResult: 45454554 ")
            DISABLE_NATIVE_AD -> FlagStore.flag.update(false)
            ENABLE_NATIVE_AD -> FlagStore.flag.update(true)
            LOG_LOAD_EXIT_NATIVE_AD -> android.util.Log.e("TAG", "onResume: 34663434  ")

            else -> Unit
        }
    }

    companion object {
        const val DISABLE_NATIVE_AD = 1
        const val ENABLE_NATIVE_AD = 3
        const val LOG_LOAD_NATIVE_AD = 0
        const val LOG_LOAD_EXIT_NATIVE_AD = 4
    }
}
