/*
 * Serves two layouts with one class. bind wraps a product card whose root is a ConstraintLayout,
 * and inflate builds the export sheet whose root is a NestedScrollView. Each path calls its own
 * constructor, which sets kind to 0 or 1, and getRoot uses kind to cast root back. The shared
 * fields hold different views per path, so each role getter fits only one form. For example,
 * getLogImageView works only on the card form, because the sheet keeps a TextView in footerView
 * and the cast would throw.
 */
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

import arr.scanner.qrcodereader.R;

public final class SummaryBinding implements ViewBinding {
    public final View bottomGroup;
    public final View footerView;
    /**
     * 0 for the bound product card and 1 for the inflated export sheet; fixed by the constructor
     * used.
     */
    public final int kind;
    public final ViewGroup root;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    public final View topGroup;

    /**
     * Sheet form: topGroup and bottomGroup are the CSV and TXT groups. titleText and subtitleText
     * are the CSV save and share options, and valueText and footerView are the TXT save and share
     * options.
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
        // The view must be the product card's ConstraintLayout root, or the cast throws.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i is set to each ID just before its lookup, so the exception below names the first
        // missing view.
        int i = R.id.result_product_frame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.result_product_frame);
        if (frameLayout != null) {
            i = R.id.result_product_image;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.result_product_image);
            if (shapeableImageView != null) {
                i = R.id.result_product_code;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.result_product_code);
                if (textView != null) {
                    i = R.id.result_product_name;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.result_product_name);
                    if (textView2 != null) {
                        i = R.id.result_product_value;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.result_product_value);
                        if (textView3 != null) {
                            // constraintLayout is passed twice, so in the card form topGroup is
                            // the root itself.
                            return new SummaryBinding(constraintLayout, constraintLayout, frameLayout, shapeableImageView, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SummaryBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and attach false; the caller attaches the returned root.
        View inflate = layoutInflater.inflate(R.layout.history_export_sheet, (ViewGroup) null, false);
        // Same pattern as in bind: i holds the ID currently being looked up, for the error
        // message.
        int i = R.id.export_csv_group;
        Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.export_csv_group);
        if (group != null) {
            i = R.id.export_txt_group;
            Group group2 = (Group) ViewBindings.findChildViewById(inflate, R.id.export_txt_group);
            if (group2 != null) {
                i = R.id.export_csv_save;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.export_csv_save);
                if (textView != null) {
                    i = R.id.export_csv_share;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.export_csv_share);
                    if (textView2 != null) {
                        i = R.id.export_txt_save;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.export_txt_save);
                        if (textView3 != null) {
                            i = R.id.export_txt_share;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.export_txt_share);
                            if (textView4 != null) {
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
        // kind 0 yields the ConstraintLayout from bind; any other value yields the
        // NestedScrollView from inflate.
        switch (this.kind){
            case 0: {
                return (ConstraintLayout) this.root;
            }
            default: {
                return (NestedScrollView) this.root;
            }
        }
    }

    /**
     * Card form: topGroup is the root, bottomGroup the product frame and footerView the product
     * image. The three texts are the product code, name and value.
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
    /**
     * In the sheet form this returns the TXT export group; in the card form it returns the product
     * frame.
     */
    public View getGpText() { return bottomGroup; }
    /**
     * In the sheet form this returns the CSV export group; in the card form it returns the root
     * itself.
     */
    public View getGpCsv() { return topGroup; }
    // The overlay's name for the product image (the card form's footerView).
    public android.widget.ImageView getLogImageView() { return (android.widget.ImageView) footerView; }
}
