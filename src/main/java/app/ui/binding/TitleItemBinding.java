/*
 * Base data binding for an item with a single title TextView, plus a factory that inflates
 * title_item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import arr.scanner.qrcodereader.R;
import databinding.DataBindingBase;

public abstract class TitleItemBinding extends DataBindingBase {
    public final TextView title;

    public TitleItemBinding(View view, TextView textView) {
        super(view, 0, null);
        this.title = textView;
    }

    public static TitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true and a non-null parent, LayoutInflater returns the parent rather than
        // the item view. The title is then the first R.id.title found under that parent.
        View view = inflater.inflate(R.layout.title_item, parent, attach);
        return new TitleItemBinding(view, view.findViewById(R.id.title)) { };
    }
}
