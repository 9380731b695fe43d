/*
 * Holds an icon and a label for an icon-and-text item's data-binding subclass. The IconTextItem
 * state is a plain public field, so setting it schedules nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.DataBindingBase;
import model.IconTextItem;

public abstract class IconTextItemBinding extends DataBindingBase {
    public IconTextItem itemState;
    public final ImageView icon;
    public final TextView label;

    public IconTextItemBinding(View view, ImageView imageView, TextView textView) {
        super(view, 0, null);
        this.icon = imageView;
        this.label = textView;
    }
}
