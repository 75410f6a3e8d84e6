package screen;

import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Cancel button of the delete dialog.
public class CancelPhotoDialogListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public CancelPhotoDialogListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.photoDialog.dismiss();
    }
}
