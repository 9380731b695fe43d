/*
 * Looks up the scan result overlay's views by id once, at inflation, and exposes them as public
 * fields, some under two names that hold the same object. The shimmer loading block and the
 * product card are wrapped in their own bindings. setLifecycleOwner has to come before
 * setViewModel: with an owner, the action list follows the view model's items only while the owner
 * lives; without one it observes forever. Each new item list goes to ListBindingAdapter.setItems
 * for the action RecyclerView.
 */
package arr.scanner.qrcodereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import adapters.ListBindingAdapter;
import app.scanresult.ScanResultViewModel;
import app.ui.binding.ShimmerPlaceholderBinding;
import app.ui.binding.SummaryBinding;
import arr.scanner.qrcodereader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import java.util.List;
import ui.TitleItem;

/**
 * The result overlay's layout (R.layout.fragment_scan_result: the result screen's views plus a
 * close button) under the names the fragment and its helpers look up.
 */
public final class FragmentScanResultBinding implements ViewBinding {
    private final View rootView;
    public final ImageView backButton;
    public final TextView closeButton;
    public final ImageView favorite;
    public final FrameLayout nativeAdFrame;
    public final FrameLayout bannerAdFrame;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView valueView;
    public final TextView captionText;
    public final TextView dateText;
    public final ImageView typeIcon;
    public final ImageView codeImage;
    public final RecyclerView list;
    public final ShimmerPlaceholderBinding contentContainer;
    /**
     * Same instance as contentContainer, so both names reach the same shimmer views.
     */
    public final ShimmerPlaceholderBinding placeholder;
    public final SummaryBinding summaryCard;
    /**
     * Same instance as summaryCard.
     */
    public final SummaryBinding summary;
    /**
     * Null until setLifecycleOwner is called; setViewModel reads it to choose how to observe.
     */
    private LifecycleOwner lifecycleOwner;
    private ScanResultViewModel viewModel;
    private final Observer<List<TitleItem>> itemsObserver;

    /**
     * Private: instances come only from inflate, after the layout exists.
     */
    private FragmentScanResultBinding(View root) {
        rootView = root;
        backButton = root.findViewById(R.id.result_back);
        closeButton = root.findViewById(R.id.result_close);
        favorite = root.findViewById(R.id.result_fav);
        nativeAdFrame = root.findViewById(R.id.result_native_ad);
        bannerAdFrame = root.findViewById(R.id.result_banner_ad);
        primaryText = root.findViewById(R.id.result_text);
        secondaryText = root.findViewById(R.id.result_sub_text);
        // The copy action reads the shown result text.
        valueView = primaryText;
        captionText = root.findViewById(R.id.result_caption);
        dateText = root.findViewById(R.id.result_date);
        typeIcon = root.findViewById(R.id.result_type_icon);
        codeImage = root.findViewById(R.id.result_code_image);
        list = root.findViewById(R.id.result_actions);
        // The shimmer frame serves as both root and container argument, and its four bars are
        // searched inside it, so those ids must sit under result_shimmer.
        ShimmerFrameLayout shimmer = root.findViewById(R.id.result_shimmer);
        contentContainer = new ShimmerPlaceholderBinding(shimmer, shimmer,
                shimmer.findViewById(R.id.result_shimmer_top), shimmer.findViewById(R.id.result_shimmer_middle),
                shimmer.findViewById(R.id.result_shimmer_lower), shimmer.findViewById(R.id.result_shimmer_bottom));
        placeholder = contentContainer;
        // The product card's views are searched inside the card, so their ids must sit under
        // result_product.
        ConstraintLayout card = root.findViewById(R.id.result_product);
        summaryCard = new SummaryBinding(card, card, card.findViewById(R.id.result_product_frame),
                card.findViewById(R.id.result_product_image), card.findViewById(R.id.result_product_code),
                card.findViewById(R.id.result_product_name), card.findViewById(R.id.result_product_value));
        summary = summaryCard;
        RecyclerView rows = list;
        // The raw List cast drops the TitleItem element type before the list reaches setItems.
        itemsObserver = items -> ListBindingAdapter.setItems(rows, (List) items);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public ScanResultViewModel getViewModel() {
        return viewModel;
    }

    /** The action rows follow the view model's items while the owner lives. */
    public void setViewModel(ScanResultViewModel model) {
        viewModel = model;
        // observeForever has no owner, so that observer stays registered until it is removed
        // explicitly.
        if (lifecycleOwner != null) model.getItems().observe(lifecycleOwner, itemsObserver);
        else model.getItems().observeForever(itemsObserver);
    }

    public static FragmentScanResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent supply layout params while the view stays detached; it is
        // added below only when asked and a parent exists.
        View view = inflater.inflate(R.layout.fragment_scan_result, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return new FragmentScanResultBinding(view);
    }
}
