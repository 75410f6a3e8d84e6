/*
 * Only dismisses the fragment's restore dialog; nothing is restored and no task is started.
 */
package screen;

import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Cancel button of the restore dialog.
public class CancelRestoreDialogListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public CancelRestoreDialogListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.restoreDialog.dismiss();
    }
}
