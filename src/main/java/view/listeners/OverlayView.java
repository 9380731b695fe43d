package view.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import component.ViewComponent;

import java.lang.ref.WeakReference;

/**
 * A view component that can be shown, hidden, enabled and bound to a capture target.
 */
public interface OverlayView extends ViewComponent {

    /**
     * Shows the view.
     */
    public void show();

    /**
     * Hides the view.
     */
    public void hide();

    /**
     * Enables/disables the view.
     */
    public void setEnabled(boolean isEnable);

    /**
     * Reference to the view's View.
     */
    public View getView();

    /**
     * Binds the view to the given target, held through a weak reference.
     */
    public void bindTarget(Object captureTarget, WeakReference ref, boolean strict);

    /**
     * Sets the drawable drawn behind this view's content.
     */
    public void setBackground(Drawable backgroundDrawable);
}
