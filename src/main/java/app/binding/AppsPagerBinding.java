/*
 * Holds the two tab TextViews and the ViewPager of a paged apps screen, plus the AppsViewModel
 * whose pager the tabs switch. appsTab becomes tabLeft and noticeTab becomes tabRight, and the
 * ConstraintLayout argument is accepted but not kept. setViewModel is left to
 * AppsPagerBindingImpl.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import apps.AppsViewModel;

public abstract class AppsPagerBinding extends ViewDataBinding {
    public final ViewPager pager;
    public final TextView tabLeft;
    public final TextView tabRight;
    public AppsViewModel viewModel;

    public AppsPagerBinding(Object component, View root, int id, TextView appsTab, TextView noticeTab, ViewPager pager, ConstraintLayout content) {
        super(component, root, id);
        this.tabLeft = appsTab;
        this.tabRight = noticeTab;
        this.pager = pager;
    }

    public abstract void setViewModel(AppsViewModel viewModel);
}
