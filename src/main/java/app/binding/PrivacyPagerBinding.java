/*
 * Holds the two tab TextViews and the ViewPager of a paged privacy screen, plus the
 * EncryptionViewModel whose pager the tabs switch. photoTab becomes tabLeft and videoTab becomes
 * tabRight, and the ConstraintLayout argument is accepted but not kept.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import privacy.EncryptionViewModel;

public abstract class PrivacyPagerBinding extends ViewDataBinding {
    public final ViewPager pager;
    public final TextView tabLeft;
    public final TextView tabRight;
    public EncryptionViewModel viewModel;

    public PrivacyPagerBinding(Object component, View root, int id, ConstraintLayout content, TextView photoTab, ViewPager pager, TextView videoTab) {
        super(component, root, id);
        this.tabLeft = photoTab;
        this.pager = pager;
        this.tabRight = videoTab;
    }

    public abstract void setViewModel(EncryptionViewModel viewModel);
}
