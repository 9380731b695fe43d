/*
 * A no-argument callback chosen by an action code. Code 0 clears FlagStore's result flag, code 2
 * sets it and logs a failure, and codes 1, 3 and 4 do nothing.
 */
package scan.callbacks

import android.util.Log
import app.consent.FlagStore

class ResultLogAction(private val action: Int) : () -> Unit {
    companion object {
        val clearFlag = ResultLogAction(0)
        val noAction = ResultLogAction(1)
        val markFailed = ResultLogAction(2)
        val noActionOnShow = ResultLogAction(3)
        val noActionOnLoadFail = ResultLogAction(4)
    }
    override fun invoke() = perform()
    fun perform() { when (action) { 0 -> FlagStore.resultFlag.update(false); 2 -> { FlagStore.resultFlag.update(true); Log.d("TAG", "makeNormalResult: failed") } } }
}
