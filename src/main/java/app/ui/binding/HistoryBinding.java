/*
 * Inflates the history page and keeps only the inflated view; it gives no typed access to the
 * child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.viewbinding.ViewBinding;

import arr.scanner.qrcodereader.R;

/** Binding of the history page (fragment_history): tabs, pager and the selection overlay. */
public final class HistoryBinding implements ViewBinding {
    private final View root;

    private HistoryBinding(View root) {
        this.root = root;
    }

    @NotNull
    public static HistoryBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to LayoutInflater, so when a parent is given with true, the
        // stored root is the parent itself rather than the page layout.
        return new HistoryBinding(inflater.inflate(R.layout.fragment_history, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
