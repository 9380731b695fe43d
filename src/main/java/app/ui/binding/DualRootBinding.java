/*
 * Wraps a container and two child views, and reports the container as its root cast by rootKind. A
 * rootKind of 0 means a ConstraintLayout, and any other value means a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualRootBinding implements ViewBinding {
    public final int rootKind;
    public final ViewGroup container;
    public final View firstView;
    public final View secondView;

    public DualRootBinding(ViewGroup viewGroup, View view, View view2, int i) {
        this.rootKind = i;
        this.container = viewGroup;
        this.firstView = view;
        this.secondView = view2;
    }

    // The root type depends on which layout this binding was created for
    @Override
    public final View getRoot() {
        // The cast throws ClassCastException if rootKind does not match the container's real type,
        // for example a LinearLayout passed with rootKind 0.
        switch (this.rootKind) {
            case 0:
                return (ConstraintLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }
}
