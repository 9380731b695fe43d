package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the shimmer placeholder layout; the root fills both shimmer fields.
 */
public final class ShimmerPlaceholderBinding implements ViewBinding {
    public final View placeholderBottom;
    public final View placeholderLower;
    public final View placeholderMiddle;
    public final View placeholderTop;
    public final ShimmerFrameLayout shimmerAlt;
    public final ShimmerFrameLayout shimmerView;

    public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmerFrameLayout, ShimmerFrameLayout shimmerFrameLayout2, View view, View view2, View view3, View view4) {
        this.shimmerView = shimmerFrameLayout;
        this.shimmerAlt = shimmerFrameLayout2;
        this.placeholderTop = view;
        this.placeholderMiddle = view2;
        this.placeholderLower = view3;
        this.placeholderBottom = view4;
    }

    public static ShimmerPlaceholderBinding bind(View view) {
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view;
        // i names the view being checked, so the exception reports the first one missing.
        int i = 2131362899;
        View topView = ViewBindings.findChildViewById(view, 2131362899);
        if (topView != null) {
            i = 2131362903;
            View middleView = ViewBindings.findChildViewById(view, 2131362903);
            if (middleView != null) {
                i = 2131362904;
                View lowerView = ViewBindings.findChildViewById(view, 2131362904);
                if (lowerView != null) {
                    i = 2131362911;
                    View bottomView = ViewBindings.findChildViewById(view, 2131362911);
                    if (bottomView != null) {
                        // The same ShimmerFrameLayout is passed twice, so shimmerAlt and
                        // shimmerView are one view.
                        return new ShimmerPlaceholderBinding(shimmerFrameLayout, shimmerFrameLayout, topView, middleView, lowerView, bottomView);
                    }
                }
            }
        }
        // The exception names the first placeholder view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerView;
        return shimmerFrameLayout;
    }
}
