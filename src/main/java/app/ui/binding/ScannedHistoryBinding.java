/*
 * Inflates the scanned-history page and keeps its list and empty text filled from a view model.
 * The constructor gives the list a vertical LinearLayoutManager and one HistoryListAdapter.
 * setLifecycleOwner and setViewModel can come in either order; each calls bind, which starts
 * observing uiState only when both exist. Each row list that uiState emits then goes to show,
 * which passes the rows to the adapter and sets the visibility of the empty text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.HistoryListAdapter;
import arr.scanner.qrcodereader.R;
import databinding.DataBindingBase;

/**
 * Data binding of fragment_scanned_history: the view model's uiState rows fill the list, and the
 * empty text shows while there are none.
 */
public final class ScannedHistoryBinding extends DataBindingBase {
    public final RecyclerView list;
    public final TextView emptyText;
    /**
     * The same adapter serves the list for the binding's whole life; show passes it each row list.
     */
    private final HistoryListAdapter adapter = new HistoryListAdapter();
    private app.history.ScannedHistoryViewModel viewModel;

    private ScannedHistoryBinding(View root) {
        super(root, 1, null);
        list = root.findViewById(R.id.historyList);
        emptyText = root.findViewById(R.id.historyEmptyText);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
    }

    @NotNull
    public static ScannedHistoryBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ScannedHistoryBinding(inflater.inflate(R.layout.fragment_scanned_history, parent, attachToParent));
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Starts observing if a view model is already present.
        bind();
    }

    public void setViewModel(app.history.ScannedHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        bind();
    }

    private void bind() {
        LifecycleOwner owner = getLifecycleOwner();
        // Nothing happens until both exist; from then on LiveData.observe delivers rows only while
        // the owner's lifecycle allows.
        if (owner == null || viewModel == null) return;
        viewModel.getUiState().observe(owner, this::show);
    }

    private void show(List<Object> rows) {
        // null becomes an empty list for the adapter. For example, five rows give the adapter five
        // items and hide the empty text; an empty or null list shows it.
        adapter.setItems(rows == null ? java.util.Collections.emptyList() : rows);
        emptyText.setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
