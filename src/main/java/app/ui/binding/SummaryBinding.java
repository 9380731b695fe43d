package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One class serves two layouts; kind records which constructor ran, so getRoot knows the root
 * type.
 */
public final class SummaryBinding implements ViewBinding {
    public final View bottomGroup;
    public final View footerView;
    public final int kind;
    public final ViewGroup root;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    public final View topGroup;

    /**
     * This is the inflated form (kind 1), with two Groups and four texts, and the root is a
     * NestedScrollView.
     */
    public SummaryBinding(NestedScrollView nestedScrollView, Group group, Group group2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.kind = 1;
        this.root = nestedScrollView;
        this.topGroup = group;
        this.bottomGroup = group2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.footerView = textView4;
    }

    public static SummaryBinding bind(View view) {
        // The root itself is also passed as topGroup, so both fields point to the same view.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the id being checked, so a failure names the first missing view.
        int i = 2131362167;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362167);
        if (frameLayout != null) {
            i = 2131362263;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362263);
            if (shapeableImageView != null) {
                i = 2131362831;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362831);
                if (textView != null) {
                    i = 2131362854;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362854);
                    if (textView2 != null) {
                        i = 2131362856;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362856);
                        if (textView3 != null) {
                            // This calls the ConstraintLayout constructor, which sets kind to 0.
                            return new SummaryBinding(constraintLayout, constraintLayout, frameLayout, shapeableImageView, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SummaryBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add the root.
        View inflate = layoutInflater.inflate(2131558540, (ViewGroup) null, false);
        int i = 2131362193;
        Group group = (Group) ViewBindings.findChildViewById(inflate, 2131362193);
        if (group != null) {
            i = 2131362196;
            Group group2 = (Group) ViewBindings.findChildViewById(inflate, 2131362196);
            if (group2 != null) {
                i = 2131362837;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362837);
                if (textView != null) {
                    i = 2131362838;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362838);
                    if (textView2 != null) {
                        i = 2131362875;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362875);
                        if (textView3 != null) {
                            i = 2131362876;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362876);
                            if (textView4 != null) {
                                // The NestedScrollView cast throws if the layout's root is some
                                // other type.
                                return new SummaryBinding((NestedScrollView) inflate, group, group2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // The root type depends on whether the binding was bound or inflated
    @Override
    public final View getRoot() {
        // kind 0 is from bind (a ConstraintLayout) and 1 is from inflate (a NestedScrollView).
        switch (this.kind){
            case 0: {
                ConstraintLayout constraintLayout = (ConstraintLayout) this.root;
                return constraintLayout;
            }
            default: {
                NestedScrollView nestedScrollView = (NestedScrollView) this.root;
                return nestedScrollView;
            }
        }
    }

    /**
     * In this form footerView holds the image view, not a text view.
     */
    public SummaryBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout, ShapeableImageView shapeableImageView, TextView textView, TextView textView2, TextView textView3) {
        this.kind = 0;
        this.root = constraintLayout;
        this.topGroup = constraintLayout2;
        this.bottomGroup = frameLayout;
        this.footerView = shapeableImageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
    }

    // The sheets name the root and the two option groups by their role.
    public ViewGroup getContainer() { return root; }
    public View getGpText() { return bottomGroup; }
    public View getGpCsv() { return topGroup; }
    // The overlay's name for the product image (the card form's footerView).
    public android.widget.ImageView getLogImageView() { return (android.widget.ImageView) footerView; }
}
