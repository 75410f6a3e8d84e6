/*
 * Keeps the pager in an ObservableField, which holds null until it is set and notifies observers
 * on each set.
 */
package privacy;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

// The vault screen's view model: holds the pager that the tab clicks switch.
public class EncryptionViewModel extends ViewModel {
    public final ObservableField<ViewPager> pager = new ObservableField<>();
}
