/*
 * Binds a loading placeholder whose root is a ShimmerFrameLayout containing four placeholder
 * views. bind looks them up from top to bottom and throws a NullPointerException naming the first
 * missing ID. The root is stored in both shimmerView and shimmerAlt, so the two fields refer to
 * the same object, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import arr.scanner.qrcodereader.R;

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
        // The view passed in must itself be the ShimmerFrameLayout; any other type throws
        // ClassCastException before any lookup.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view;
        // i is set to each ID just before its lookup, so the exception at the end reports the one
        // that was not found.
        int i = R.id.result_shimmer_top;
        View topView = ViewBindings.findChildViewById(view, R.id.result_shimmer_top);
        if (topView != null) {
            i = R.id.result_shimmer_middle;
            View middleView = ViewBindings.findChildViewById(view, R.id.result_shimmer_middle);
            if (middleView != null) {
                i = R.id.result_shimmer_lower;
                View lowerView = ViewBindings.findChildViewById(view, R.id.result_shimmer_lower);
                if (lowerView != null) {
                    i = R.id.result_shimmer_bottom;
                    View bottomView = ViewBindings.findChildViewById(view, R.id.result_shimmer_bottom);
                    if (bottomView != null) {
                        // The root is passed twice, once for each shimmer field.
                        return new ShimmerPlaceholderBinding(shimmerFrameLayout, shimmerFrameLayout, topView, middleView, lowerView, bottomView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.shimmerView;
    }
}
