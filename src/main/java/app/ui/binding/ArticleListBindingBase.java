/*
 * Holds the favourites screen's views for its data-binding subclass, along with the
 * FavouriteViewModel they show. setViewModel is left abstract for the subclass to store the model
 * and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import databinding.DataBindingBase;
import app.favourite.FavouriteViewModel;

public abstract class ArticleListBindingBase extends DataBindingBase {
    public final TextView emptyText;
    /**
     * leftContainer receives the bottom ad slot and rightContainer the top one. The ad-slot
     * getters below map them back to those roles.
     */
    public final FrameLayout leftContainer;
    public final RecyclerView list;
    /**
     * ArticleListBinding passes the card container as primaryPanel and the top divider as
     * secondaryPanel.
     */
    public final View primaryPanel;
    public final FrameLayout rightContainer;
    public final View secondaryPanel;
    public final Toolbar toolbar;
    /**
     * Assign this through setViewModel; a plain field write flags nothing for rebinding.
     */
    public FavouriteViewModel viewModel;

    public ArticleListBindingBase(View view, View view2, View view3, FrameLayout frameLayout, FrameLayout frameLayout2, RecyclerView recyclerView, Toolbar toolbar, TextView textView) {
        super(view, 1, null);
        this.primaryPanel = view2;
        this.secondaryPanel = view3;
        this.leftContainer = frameLayout;
        this.rightContainer = frameLayout2;
        this.list = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = textView;
    }

    /** The favourites screen's layout (activity_favourite), bound by ArticleListBinding. */
    public static ArticleListBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and attach false, so the caller must attach the returned root
        // itself.
        return new ArticleListBinding(inflater.inflate(arr.scanner.qrcodereader.R.layout.activity_favourite, null, false));
    }

    /** The ad slot above the list (flAdTop) and the one below it (flAdBottom). */
    public FrameLayout getFlAdTop() {
        return rightContainer;
    }

    public FrameLayout getFlAdBottom() {
        return leftContainer;
    }

    public abstract void setViewModel(FavouriteViewModel favouriteViewModel);
}
