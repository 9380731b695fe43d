package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the detail sheet layout; every child view is required, or inflating it throws.
 */
public final class DetailSheetBinding implements ViewBinding {
    public final ImageView avatar;
    public final ImageView badge;
    public final TextView countText;
    public final TextView dateText;
    public final View divider;
    public final TextView headlineText;
    public final Group group;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView tagText;
    public final TextView valueText;
    public final NestedScrollView root;

    public DetailSheetBinding(NestedScrollView nestedScrollView, Group group, ImageView imageView, ImageView imageView2,
                              TextView textView, TextView textView2, TextView textView5, TextView textView6, TextView textView7,
                              TextView textView8, TextView textView9, View view) {
        this.root = nestedScrollView;
        this.group = group;
        this.avatar = imageView;
        this.badge = imageView2;
        this.nameText = textView;
        this.headlineText = textView2;
        this.dateText = textView5;
        this.countText = textView6;
        this.statusText = textView7;
        this.tagText = textView8;
        this.valueText = textView9;
        this.divider = view;
    }

    public static DetailSheetBinding inflate(LayoutInflater layoutInflater) {
        // A null parent and false mean the view is inflated as its own root and never attached.
        View inflate = layoutInflater.inflate(2131558528, (ViewGroup) null, false);
        // i is updated before each lookup so the exception names the first id that was not found.
        int i = 2131362194;
        Group group = (Group) ViewBindings.findChildViewById(inflate, 2131362194);
        if (group != null) {
            i = 2131362252;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362252);
            if (imageView != null) {
                i = 2131362271;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362271);
                if (imageView2 != null) {
                    i = 2131362836;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362836);
                    if (textView != null) {
                        i = 2131362842;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362842);
                        if (textView2 != null) {
                            i = 2131362843;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131362843);
                            if (textView5 != null) {
                                i = 2131362860;
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, 2131362860);
                                if (textView6 != null) {
                                    i = 2131362867;
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, 2131362867);
                                    if (textView7 != null) {
                                        i = 2131362874;
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, 2131362874);
                                        if (textView8 != null) {
                                            i = 2131362878;
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, 2131362878);
                                            if (textView9 != null) {
                                                i = 2131362894;
                                                View dividerView = ViewBindings.findChildViewById(inflate, 2131362894);
                                                if (dividerView != null) {
                                                    i = 2131362906;
                                                    // The MaterialDivider must be present but is not
                                                    // kept; the divider field stores the view from the
                                                    // lookup before it.
                                                    if (((MaterialDivider) ViewBindings.findChildViewById(inflate, 2131362906)) != null) {
                                                        return new DetailSheetBinding((NestedScrollView) inflate, group, imageView, imageView2, textView, textView2, textView5, textView6, textView7, textView8, textView9, dividerView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, and then i is that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // The history screens name some views by their role in the item and list sheets.
    public NestedScrollView getContainer() { return root; }
    public Group getGpHeader() { return group; }
    public TextView getCopy() { return statusText; }
    public TextView getDelete() { return headlineText; }
    public TextView getMark() { return tagText; }
    public TextView getUnmark() { return nameText; }

    @Override
    public final View getRoot() {
        NestedScrollView nestedScrollView = this.root;
        return nestedScrollView;
    }
}
