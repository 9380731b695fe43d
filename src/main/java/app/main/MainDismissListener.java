package app.main;

import android.content.DialogInterface;

import arr.scanner.qrcodereader.ui.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = MainActivity.defaultCount;
    }
}
