/*
 * Turns a dialog's show event into a callback call. When the dialog appears, the stored function
 * is invoked with true; a null callback is skipped, so showing the dialog then has no effect here.
 */
package app.ads;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final Function1 listener;

   public DialogShowListener(AdLoadingCallback callback) {
      this.listener = callback;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      Function1 listener = this.listener;
      if (listener != null) {
         listener.invoke(Boolean.TRUE);
      }
   }
}
