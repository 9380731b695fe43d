// Stand-in for an R8-merged lambda class (kind selects the body) used where a Play Services task
// failure listener is wanted: a failure is only logged, as the merged no-op bodies did.
package androidx.core.view

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class h_2(val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("h_2", "task failed (kind $kind)", e)
    }
}
