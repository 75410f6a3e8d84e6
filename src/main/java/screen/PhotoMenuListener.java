/*
 * Each tap builds a new popup with restore as id 1 and delete as id 2, in that order, and this
 * object handles the choice. Either dialog gets the fragment's selected photos and page index 0.
 */
package screen;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;
import com.zennovo.locklock.kmiii.R;

// The photo page's menu icon: offers restore and delete for the selected photos.
public class PhotoMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final EncryptionFragment fragment;

    public PhotoMenuListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(v.getContext(), v);
        menu.getMenu().add(0, 1, 0, R.string.vault_restore);
        menu.getMenu().add(0, 2, 1, R.string.vault_delete);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            EncryptionFragment.showRestoreDialog(fragment, fragment.getSelectedPhotos(), 0);
        } else {
            EncryptionFragment.showDeleteDialog(fragment, fragment.getSelectedPhotos(), 0);
        }
        return true;
    }
}
