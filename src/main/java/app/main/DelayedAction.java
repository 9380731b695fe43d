/*
 * Runnable whose one action is picked by the taskId given at construction. Many ids only set
 * QrCodeUtils.autoSave to true, id 1 writes a timestamped debug log, and most higher ids call one
 * static method on an imported class. The instance reads nothing but its taskId.
 */
package app.main;

import android.util.Log;

import app.consent.QrCodeUtils;
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity;
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment;
import arr.scanner.qrcodereader.ui.history.HistoryFragment;
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment;
import arr.scanner.qrcodereader.ui.scan.ScanFragment;
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity;
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment;

import com.applovin.impl.yp;
import com.appsflyer.internal.AFi1kSDK;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.R4_2;
import com.inmobi.media.ga;
import com.inmobi.media.h2_2;
import com.inmobi.media.kc;
import com.inmobi.media.m3_2;
import com.inmobi.media.oc;
import com.inmobi.media.sd;
import com.inmobi.media.w2_2;

public final class DelayedAction implements Runnable {
    /**
     * Fixed at construction. Values 0 to 28 have their own case, and anything else, including
     * negative numbers, goes to the default branch.
     */
    public final int taskId;

    public DelayedAction(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Every case ends in return, so there is no fall-through. Ids 0, 2 to 8, 10 to 12 and 14
        // set autoSave to true, and all of these except 0 first read a static int from a screen
        // class into a local.
        switch (this.taskId) {
            case 0:
                QrCodeUtils.autoSave = true;
                return;
            case 1:
                int i2 = BatchBarcodesActivity.initialCount;
                // Only logs, with tag --->TAG and the current time in milliseconds; autoSave is
                // left unchanged here, as it is for ids 9 and 13.
                Log.d("--->TAG", "loadBatchData: " + System.currentTimeMillis());
                return;
            case 2:
                int i3 = CreatedHistoryFragment.initialCount;
                QrCodeUtils.autoSave = true;
                return;
            case 3:
                int i4 = HistoryFragment.initialCount;
                QrCodeUtils.autoSave = true;
                return;
            case 4:
                int i5 = ScannedHistoryFragment.initialCount;
                QrCodeUtils.autoSave = true;
                return;
            case 5:
                int i6 = ScanFragment.initialValue;
                QrCodeUtils.autoSave = true;
                return;
            case 6:
                int i7 = ScanFragment.initialValue;
                QrCodeUtils.autoSave = true;
                return;
            case 7:
                int i8 = ScanResultActivity.DEFAULT_INT;
                QrCodeUtils.autoSave = true;
                return;
            case 8:
                int i9 = ScanResultActivity.DEFAULT_INT;
                QrCodeUtils.autoSave = true;
                return;
            case 9:
                int i10 = ScanResultActivity.DEFAULT_INT;
                return;
            case 10:
                int i11 = ScanResultActivity.DEFAULT_INT;
                QrCodeUtils.autoSave = true;
                return;
            case 11:
                int i12 = ScanResultFragment.INITIAL_INDEX;
                QrCodeUtils.autoSave = true;
                return;
            case 12:
                int i13 = ScanResultFragment.INITIAL_INDEX;
                QrCodeUtils.autoSave = true;
                return;
            case 13:
                int i14 = ScanResultFragment.INITIAL_INDEX;
                return;
            case 14:
                int i15 = ScanResultFragment.INITIAL_INDEX;
                QrCodeUtils.autoSave = true;
                return;
            case 15:
                // Ids 15, 16 and 18 to 28 each call exactly one static method, while id 17 only
                // reads a static int. ga serves ids 19 and 20, and m3_2 serves ids 23 to 26 with a
                // different method for each.
                yp.c();
                return;
            case 16:
                AFi1kSDK.e();
                return;
            case 17:
                int i16 = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 18:
                R4_2.c();
                return;
            case 19:
                ga.c();
                return;
            case 20:
                ga.a();
                return;
            case 21:
                h2_2.a();
                return;
            case 22:
                kc.b();
                return;
            case 23:
                m3_2.M();
                return;
            case 24:
                m3_2.K();
                return;
            case 25:
                m3_2.O();
                return;
            case 26:
                m3_2.I();
                return;
            case 27:
                oc.f();
                return;
            case 28:
                sd.b();
                return;
            // Catches every id not listed; for example, new DelayedAction(29) and new
            // DelayedAction(-1) both call w2_2.a().
            default:
                w2_2.a();
                return;
        }
    }
}
