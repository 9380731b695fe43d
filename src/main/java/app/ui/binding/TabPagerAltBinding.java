/*
 * Holds the tab pager screen's root, header, content frame, tabs, toolbar and ViewPager2. inflate
 * builds it from activity_tab_pager with no parent, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerAltBinding implements ViewBinding {
    public final FrameLayout content;
    public final View header;
    public final ViewPager2 pager;
    public final ConstraintLayout rootLayout;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    public TabPagerAltBinding(ConstraintLayout constraintLayout, View view, FrameLayout frameLayout, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
        this.rootLayout = constraintLayout;
        this.header = view;
        this.content = frameLayout;
        this.tabs = tabLayout;
        this.toolbar = toolbar;
        this.pager = viewPager2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static TabPagerAltBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated unattached; the layout root must be a ConstraintLayout for the cast on the next
        // line.
        View root = inflater.inflate(arr.scanner.qrcodereader.R.layout.activity_tab_pager, null, false);
        // findViewById results go in without null checks, so a missing ID leaves that field null
        // instead of throwing. Each result is cast to its parameter type, so a view of another
        // type throws ClassCastException.
        return new TabPagerAltBinding((ConstraintLayout) root, root.findViewById(arr.scanner.qrcodereader.R.id.header),
                root.findViewById(arr.scanner.qrcodereader.R.id.content), root.findViewById(arr.scanner.qrcodereader.R.id.tabs),
                root.findViewById(arr.scanner.qrcodereader.R.id.toolbar), root.findViewById(arr.scanner.qrcodereader.R.id.pager));
    }
}
