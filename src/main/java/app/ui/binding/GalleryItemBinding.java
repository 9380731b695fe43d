/*
 * Data-binding class for an item layout with no bound expressions. The constructor maps eight view
 * slots, passes only the title view to TitleItemBinding and marks one dirty bit. executeBindings
 * does nothing but clear the flags, and onFieldChange reports every change as unhandled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.DataBindingBase;
import androidx.lifecycle.LifecycleOwner;

public final class GalleryItemBinding extends TitleItemBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is ever set, by the constructor. executeBindings clears it without updating any
     * view.
     */
    public long mDirtyFlags;

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public boolean onLifecycleOwnerChanged(LifecycleOwner owner) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Each numeric ID is paired with a slot from 1 to 7 in the mapBindings array; slot 0 holds
        // the root.
        viewsWithIds.put(2131362254, 1);
        viewsWithIds.put(2131362877, 2);
        viewsWithIds.put(2131362870, 3);
        viewsWithIds.put(2131362843, 4);
        viewsWithIds.put(2131362252, 5);
        viewsWithIds.put(2131362261, 6);
        viewsWithIds.put(2131362268, 7);
    }

    public GalleryItemBinding(View view) {
        // Size 8 covers the root in slot 0 and the seven mapped slots.
        this(view, DataBindingBase.mapBindings(view, 8, sViewsWithIds));
    }

    // Views are mapped once and then handed to the base binding
    private GalleryItemBinding(View view, Object[] bindings) {
        // Slot 2 is the one view handed to the base class, as the title text.
        super(view, (TextView) bindings[2]);
        ImageView leadingImage = (ImageView) bindings[5];
        ImageView headerImage = (ImageView) bindings[1];
        ImageView middleImage = (ImageView) bindings[6];
        ImageView trailingImage = (ImageView) bindings[7];
        TextView detailText = (TextView) bindings[4];
        TextView captionText = (TextView) bindings[3];
        // Held at -1 during setup and then set to 1, so hasPendingBindings returns true until the
        // first executeBindings.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
