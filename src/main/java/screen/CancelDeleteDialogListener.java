/*
 * Only dismisses the fragment's delete dialog; nothing is deleted and no task is started.
 */
package screen;

import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Cancel button of the delete dialog.
public class CancelDeleteDialogListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public CancelDeleteDialogListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
    }
}
