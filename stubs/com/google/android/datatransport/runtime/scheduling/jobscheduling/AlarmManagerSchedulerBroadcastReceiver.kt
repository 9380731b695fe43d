// Stand-in for the datatransport runtime's alarm receiver, whose static field R8 read in the app's
// delayed-action dispatcher (app.main.DelayedAction case 17); only that field.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class AlarmManagerSchedulerBroadcastReceiver {
    companion object {
        @JvmField
        var a = 0
    }
}
