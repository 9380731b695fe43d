/*
 * Holds the scan result detail screen's views for a data-binding subclass, together with the
 * ScanResultViewModel they show. Two parts of the screen come as nested ViewBinding objects, one
 * for the shimmer placeholder and one for the summary card. inflate hands creation to
 * DetailHeaderBinding.create, and setViewModel is left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import databinding.DataBindingBase;
import app.scanresult.ScanResultViewModel;

public abstract class DetailHeaderBindingBase extends DataBindingBase {
    public final ImageView actionIcon;
    public final FrameLayout bodyContainer;
    public final TextView bodyText;
    public final TextView captionText;
    public final ImageView coverImage;
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final FrameLayout footerContainer;
    public final FrameLayout headerContainer;
    public final RecyclerView list;
    public final ImageView backImage;
    /**
     * These are nested ViewBinding objects rather than views, so their children are reached
     * through their own fields.
     */
    public final ShimmerPlaceholderBinding placeholderBinding;
    public final ShapeableImageView portrait;
    public final SummaryBinding summaryBinding;
    public final TextView subtitleText;
    public final TextView titleText;
    public ScanResultViewModel viewModel;

    /**
     * Arguments are assigned in this order: the three FrameLayouts go to the header, body and
     * footer containers; the summary and placeholder bindings come next. The four image arguments
     * become cover, back, portrait and action icon. The four texts become title, subtitle, body
     * and caption, and the last three Views become the top, middle and bottom dividers.
     */
    public DetailHeaderBindingBase(View view, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, SummaryBinding summaryBinding, ShimmerPlaceholderBinding shimmerPlaceholderBinding, ImageView imageView, ImageView imageView2, ShapeableImageView shapeableImageView, ImageView imageView3, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view2, View view3, View view4) {
        super(view, 1, null);
        this.headerContainer = frameLayout;
        this.bodyContainer = frameLayout2;
        this.footerContainer = frameLayout3;
        this.summaryBinding = summaryBinding;
        this.placeholderBinding = shimmerPlaceholderBinding;
        this.coverImage = imageView;
        this.backImage = imageView2;
        this.portrait = shapeableImageView;
        this.actionIcon = imageView3;
        this.list = recyclerView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.captionText = textView4;
        this.dividerTop = view2;
        this.dividerMiddle = view3;
        this.dividerBottom = view4;
    }

    public static DetailHeaderBindingBase inflate(android.view.LayoutInflater inflater) {
        // Callers receive only the base type, whatever concrete binding DetailHeaderBinding.create
        // builds.
        return DetailHeaderBinding.create(inflater);
    }

    public abstract void setViewModel(ScanResultViewModel scanResultViewModel);
}
