/*
 * Fields for the landscape article list's views, set once by the constructor; subclasses implement
 * setViewModel for the QrListPresenter field viewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import databinding.DataBindingBase;
import batch.QrListPresenter;

/**
 * The landscape form of the article list binding (ArticleListBindingBase), bound to the batch list presenter.
 */
public abstract class ArticleListLandscapeBindingBase extends DataBindingBase {
    public final TextView emptyText;
    public final FrameLayout leftContainer;
    public final RecyclerView list;
    public final View primaryPanel;
    public final FrameLayout rightContainer;
    public final View secondaryPanel;
    public final Toolbar toolbar;
    public QrListPresenter viewModel;

    public ArticleListLandscapeBindingBase(View view, View view2, View view3, FrameLayout frameLayout, FrameLayout frameLayout2, RecyclerView recyclerView, Toolbar toolbar, TextView textView) {
        // view goes to the base class; the rest are stored in parameter order: view2 and view3 are
        // the panels, then the left and right frame layouts.
        super(view, 1, null);
        this.primaryPanel = view2;
        this.secondaryPanel = view3;
        this.leftContainer = frameLayout;
        this.rightContainer = frameLayout2;
        this.list = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = textView;
    }

    /**
     * Declared without a body; nothing in this class sets the public viewModel field.
     */
    public abstract void setViewModel(QrListPresenter qrListPresenter);
}
