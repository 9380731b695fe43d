/*
 * Binds the history item sheet. inflate creates the layout with no parent, looks up each required
 * child in a fixed order, and builds the binding only when every lookup succeeds. The variable i
 * is set to each ID just before its lookup, so the NullPointerException thrown at the end names
 * the first view that was missing. The header divider is kept in divider, while sheet_divider is
 * only checked for presence. getContainer and getGpHeader return the root scroll view and header
 * group under the names the history screens use.
 */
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

import arr.scanner.qrcodereader.R;

public final class DetailSheetBinding implements ViewBinding {
    public final ImageView favIcon;
    public final ImageView typeIcon;
    public final TextView renameOption;
    public final TextView itemText;
    public final View divider;
    public final TextView deleteOption;
    public final Group group;
    public final TextView csvOption;
    public final TextView shareOption;
    public final TextView txtOption;
    public final TextView itemName;
    public final NestedScrollView root;

    /**
     * The text arguments map as follows: textView to csvOption, textView2 to deleteOption,
     * textView5 to itemText, textView6 to renameOption, textView7 to shareOption, textView8 to
     * txtOption and textView9 to itemName. The final View becomes divider.
     */
    public DetailSheetBinding(NestedScrollView nestedScrollView, Group group, ImageView imageView, ImageView imageView2,
                              TextView textView, TextView textView2, TextView textView5, TextView textView6, TextView textView7,
                              TextView textView8, TextView textView9, View view) {
        this.root = nestedScrollView;
        this.group = group;
        this.favIcon = imageView;
        this.typeIcon = imageView2;
        this.csvOption = textView;
        this.deleteOption = textView2;
        this.itemText = textView5;
        this.renameOption = textView6;
        this.shareOption = textView7;
        this.txtOption = textView8;
        this.itemName = textView9;
        this.divider = view;
    }

    public static DetailSheetBinding inflate(LayoutInflater layoutInflater) {
        // The root is returned unattached and must be added by the caller. It must be a
        // NestedScrollView, or the cast in the constructor call fails.
        View inflate = layoutInflater.inflate(R.layout.history_item_sheet, (ViewGroup) null, false);
        // For example, if sheet_rename is absent, i still holds sheet_rename when the chain falls
        // through, and that name appears in the exception.
        int i = R.id.sheet_header_group;
        Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.sheet_header_group);
        if (group != null) {
            i = R.id.sheet_fav;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.sheet_fav);
            if (imageView != null) {
                i = R.id.sheet_type_icon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.sheet_type_icon);
                if (imageView2 != null) {
                    i = R.id.sheet_csv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_csv);
                    if (textView != null) {
                        i = R.id.sheet_delete;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_delete);
                        if (textView2 != null) {
                            i = R.id.sheet_text;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_text);
                            if (textView5 != null) {
                                i = R.id.sheet_rename;
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_rename);
                                if (textView6 != null) {
                                    i = R.id.sheet_share;
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_share);
                                    if (textView7 != null) {
                                        i = R.id.sheet_txt;
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_txt);
                                        if (textView8 != null) {
                                            i = R.id.sheet_name;
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sheet_name);
                                            if (textView9 != null) {
                                                i = R.id.sheet_header_divider;
                                                // A plain View lookup, so any view type under this
                                                // ID is accepted.
                                                View dividerView = ViewBindings.findChildViewById(inflate, R.id.sheet_header_divider);
                                                if (dividerView != null) {
                                                    i = R.id.sheet_divider;
                                                    // sheet_divider must be present as a
                                                    // MaterialDivider, yet no reference to it is stored.
                                                    if (((MaterialDivider) ViewBindings.findChildViewById(inflate, R.id.sheet_divider)) != null) {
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
        // Reached only when some lookup returned null. getResourceName turns the stored ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // The history screens name some views by their role in the item and list sheets.
    public NestedScrollView getContainer() { return root; }
    public Group getGpHeader() { return group; }

    @Override
    public final View getRoot() {
        // This is the NestedScrollView that inflate cast the layout root to.
        return this.root;
    }
}
