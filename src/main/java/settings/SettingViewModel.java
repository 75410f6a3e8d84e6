package settings;

import androidx.lifecycle.ViewModel;

// The settings screen's view model; it holds nothing yet (HomeFragment and SettingFragment only create it).
public class SettingViewModel extends ViewModel {
}
