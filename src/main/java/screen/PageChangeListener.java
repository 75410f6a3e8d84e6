/*
 * Only onPageSelected acts, refreshing the tabs through the fragment. The scroll callbacks are
 * required by the interface, but the tabs follow the selected page alone.
 */
package screen;

import androidx.viewpager.widget.ViewPager;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Marks the tab of the page the vault pager turns to.
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final EncryptionFragment fragment;

    public PageChangeListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
