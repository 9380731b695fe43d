/*
 * Holds one card item's four icons and three texts for a data-binding subclass, together with the
 * CardItem they display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.DataBindingBase;
import model.CardItem;

public abstract class CardItemBindingBase extends DataBindingBase {
    public final TextView detailText;
    public final ImageView fourthIcon;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView thirdIcon;
    /**
     * A plain public field: writing it here requests no rebind, unlike the setViewModel methods of
     * the list bindings.
     */
    public CardItem viewState;

    public CardItemBindingBase(View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, TextView textView2, TextView textView3) {
        super(view, 0, null);
        this.primaryIcon = imageView;
        this.secondaryIcon = imageView2;
        this.thirdIcon = imageView3;
        this.fourthIcon = imageView4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
    }
}
