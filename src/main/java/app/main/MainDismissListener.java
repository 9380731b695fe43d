/*
 * Dismiss listener with an empty body; dismissing its dialog triggers nothing here.
 */
package app.main;

import android.content.DialogInterface;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
