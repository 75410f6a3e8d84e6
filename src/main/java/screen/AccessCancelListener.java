/*
 * Only closes the dialog; without access, the photo page's add icon shows the dialog again on its
 * next tap.
 */
package screen;

import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Cancel button of the all-files access dialog.
public class AccessCancelListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public AccessCancelListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAccessDialog().dismiss();
    }
}
