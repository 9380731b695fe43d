/*
 * Checks that the given ConstraintLayout has a LottieAnimationView child and wraps the root. The
 * child is not kept, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimationBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public AnimationBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static AnimationBinding bind(View view) {
        int i = 2131362295;
        // If the animation child is absent, a NullPointerException names the ID held in i. The
        // view passed in must itself be a ConstraintLayout, or the cast on the next line fails.
        if (((LottieAnimationView) ViewBindings.findChildViewById(view, 2131362295)) != null) {
            return new AnimationBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
