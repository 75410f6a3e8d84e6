/*
 * Bindings reading pager update when set() stores a different ViewPager; it stays null until one
 * is set.
 */
package apps;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

// View model of the home pager: holds the ViewPager that the tabs of AppsPagerBindingImpl turn.
public class AppsViewModel extends ViewModel {
    public final ObservableField<ViewPager> pager = new ObservableField<>();
}
