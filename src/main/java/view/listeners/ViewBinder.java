/*
 * Binds an OverlayView to a given attach target View.
 */
package view.listeners;

import android.view.View;

public interface ViewBinder {

    public void bindView(OverlayView overlayView, View attachTarget);

}
