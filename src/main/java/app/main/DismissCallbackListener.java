/*
 * Dialog dismiss listener that calls its callback with false when the dialog goes away.
 */
package app.main;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Function1 callback;

    public DismissCallbackListener(int kind, Function1 function) {
        this.kind = kind;
        this.callback = function;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Function1 function = this.callback;
        // Case 0 and every other kind run identical code; with a null callback, dismissal does
        // nothing.
        switch (kind) {
            case 0:
                if (function != null) {
                    function.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                if (function != null) {
                    function.invoke(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
