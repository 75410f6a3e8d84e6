/*
 * Select mode is checked first, so while it is on, a tap only leaves it for page 0. Otherwise the
 * Android version decides. From 11 the picker opens only with all-files access; without it the
 * access dialog is shown. Before 11 a missing write permission is asked for with request code 100.
 */
package screen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// The photo page's flipping icon: leaves select mode, or adds photos once storage access is given.
public class ExitPhotoSelectListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public ExitPhotoSelectListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getPhotoSelectMode()) {
            EncryptionFragment.exitSelection(fragment, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 moving the picked file out of shared storage needs all-files access.
            if (Environment.isExternalStorageManager()) {
                fragment.openPicker();
            } else {
                EncryptionFragment.showAccessDialog(fragment);
            }
        } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which opens the picker when granted.
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            // Only this branch, with the permission already held, marks the picker as requested
            // before opening it.
            fragment.setPickerRequested(1);
            fragment.openPicker();
        }
    }
}
