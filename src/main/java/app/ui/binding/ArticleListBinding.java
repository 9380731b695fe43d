/*
 * Binds the favourites list layout to a FavouriteViewModel. The constructor maps the layout's
 * views into an array, hands them to the base class and marks the binding dirty. setViewModel and
 * LiveData changes set bits in mDirtyFlags, and executeBindings consumes those bits to push the
 * current list into the RecyclerView and show or hide the empty text. The flags are read and
 * cleared under the instance lock, so a change flagged during a rebind is kept for the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import adapters.ListBindingAdapter;
import databinding.DataBindingBase;
import app.favourite.FavouriteViewModel;
import arr.scanner.qrcodereader.R;
import androidx.lifecycle.LifecycleOwner;

public final class ArticleListBinding extends ArticleListBindingBase {
    /**
     * Maps each view ID that has no binding expression to its slot in the array from mapBindings.
     * Slots 0 to 2 (root, list and empty text) do not appear in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the watched LiveData changed, bit 2 means a view model was set, and bit 4 means
     * the initial bind. executeBindings adds bit 8 or 16 to its local copy to record the non-empty
     * or empty branch.
     */
    public long mDirtyFlags;

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // A change counts only for local field 0 with property 0. Anything else is reported as
        // unhandled, and no rebind is flagged.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean onLifecycleOwnerChanged(LifecycleOwner owner) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Takes and clears the flags in one locked step. A change arriving concurrently then sets
        // fresh bits instead of being wiped out.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FavouriteViewModel favouriteViewModel = this.viewModel;
        boolean isEmpty = false;
        MutableLiveData liveData = null;
        List list = null;
        int emptyVisibility = 0;
        // Mask 7 covers the LiveData, view-model and initial bits, so any one of them makes the
        // list be read again.
        if ((flags & 7) != 0) {
            if (favouriteViewModel != null) {
                liveData = favouriteViewModel.state;
            }
            // Registers on the current LiveData, or null when no view model is set. Later value
            // changes then come back through onFieldChange.
            updateLiveDataRegistration(liveData);
            if (liveData != null) {
                list = (List) liveData.getValue();
            }
            // A null list and an empty list both count as empty. For example, a list of 3 items
            // gives isEmpty false, so emptyVisibility becomes GONE. A null list keeps it at 0,
            // which is View.VISIBLE.
            isEmpty = list == null || list.size() == 0;
            if (flags != 0) {
                flags = isEmpty ? flags | 16 : flags | 8;
            }
            // The empty text is hidden while the list has items
            if (!isEmpty) {
                emptyVisibility = View.GONE;
            }
        }
        if ((flags & 7) != 0) {
            // Hands the list, which may be null, to the RecyclerView through ListBindingAdapter.
            ListBindingAdapter.setItems(this.list, list);
            this.emptyText.setVisibility(emptyVisibility);
        }
    }

    @Override
    public final void setViewModel(FavouriteViewModel favouriteViewModel) {
        this.viewModel = favouriteViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Views are not touched here. The model is flagged with bit 2, observers of property 2 are
        // notified, and the real update waits for executeBindings.
        notifyPropertyChanged(2);
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.fav_app_bar, 3);
        viewsWithIds.put(R.id.fav_toolbar, 4);
        viewsWithIds.put(R.id.fav_ad_top, 5);
        viewsWithIds.put(R.id.fav_divider_top, 6);
        viewsWithIds.put(R.id.card_container, 7);
        viewsWithIds.put(R.id.fav_ad_bottom, 8);
    }

    public ArticleListBinding(View view) {
        // Array size 9 covers slots 0 to 8: the three unmapped slots plus the six IDs in
        // sViewsWithIds.
        this(view, DataBindingBase.mapBindings(view, 9, sViewsWithIds));
    }

    // Views are mapped once and then handed to the base binding
    private ArticleListBinding(View view, Object[] bindings) {
        super(view, (View) bindings[7], (View) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (RecyclerView) bindings[1], (Toolbar) bindings[4], (TextView) bindings[2]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
        // Starts as -1 (every bit set) while the views are prepared, then narrows to 4. The first
        // executeBindings then takes the list branch.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.list.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
