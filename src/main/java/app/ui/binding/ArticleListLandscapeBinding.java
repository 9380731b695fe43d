/*
 * Binds the favourites layout IDs to a QrListPresenter instead of a view model. Its items LiveData
 * feeds the RecyclerView, and the empty text is hidden whenever the list has entries. setViewModel
 * and LiveData changes set bits in dirtyFlags, and executeBindings takes and clears them under the
 * instance lock before touching any view. The constructor maps the views once, clears their tags
 * and requests the first rebind.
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
import arr.scanner.qrcodereader.R;
import batch.QrListPresenter;
import databinding.DataBindingBase;
import androidx.lifecycle.LifecycleOwner;

public final class ArticleListLandscapeBinding extends ArticleListLandscapeBindingBase {
    /**
     * Gives the slot in the mapBindings array for each view ID without a binding expression. Slots
     * 0 to 2 (root, list, empty text) are not in it.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits) at field initialisation, before the constructor narrows it to 4. Bit
     * 1 means items changed, bit 2 means a presenter was set, and bit 4 means the initial bind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexMap.put(R.id.fav_app_bar, 3);
        viewIndexMap.put(R.id.fav_toolbar, 4);
        viewIndexMap.put(R.id.fav_ad_top, 5);
        viewIndexMap.put(R.id.fav_divider_top, 6);
        viewIndexMap.put(R.id.card_container, 7);
        viewIndexMap.put(R.id.fav_ad_bottom, 8);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings(){
        long flags;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so bits set by a concurrent
            // change survive for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QrListPresenter qrListPresenter = this.viewModel;
        boolean isEmpty = false;
        MutableLiveData liveData = null;
        List list = null;
        int emptyVisibility = 0;
        // Any of bits 1, 2 or 4 makes the current items be read again.
        if ((flags & 7) != 0) {
            if (qrListPresenter != null) {
                liveData = qrListPresenter.items;
            }
            // Watches the presenter's items, or null when no presenter is set. Changes then arrive
            // through onFieldChange with local field 0.
            updateLiveDataRegistration(liveData);
            list = liveData != null ? (List) liveData.getValue() : null;
            // Null and size 0 are treated alike. For example, with 5 items, emptyVisibility
            // becomes GONE. With null or no items, it stays 0, which is View.VISIBLE.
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
            // The list, possibly null, is handed to the RecyclerView through ListBindingAdapter.
            ListBindingAdapter.setItems(this.list, list);
            this.emptyText.setVisibility(emptyVisibility);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only local field 0 with property 0 sets bit 1; any other combination returns false.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final boolean onLifecycleOwnerChanged(LifecycleOwner owner) {
        return false;
    }

    @Override
    public final void setViewModel(QrListPresenter qrListPresenter) {
        // Stores the presenter, sets bit 2, notifies property 2 and schedules a rebind. The views
        // change later, in executeBindings.
        this.viewModel = qrListPresenter;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public ArticleListLandscapeBinding(View view) {
        // The array has 9 slots: the root, list and empty text plus the six mapped IDs.
        this(view, DataBindingBase.mapBindings(view, 9, viewIndexMap));
    }

    // Views are mapped once and then handed to the base binding
    private ArticleListLandscapeBinding(View view, Object[] bindings) {
        super(view, (View) bindings[7], (View) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (RecyclerView) bindings[1], (Toolbar) bindings[4], (TextView) bindings[2]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.list.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        // Narrowing the flags to 4 makes the first executeBindings run the list branch.
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
