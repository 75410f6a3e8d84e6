/*
 * Closes the access dialog first, then opens the all-files access settings page for this app.
 * Nothing reports back whether access was given.
 */
package screen;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

import util.ViewFinder;

// Allow button of the all-files access dialog: opens the system page that grants it to this app.
public class AccessAllowListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public AccessAllowListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAccessDialog().dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package: URI opens this app's own entry instead of the list of all apps.
        intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // Returning from the settings page does not ask for the unlock pattern again.
        ViewFinder.lockState = 1;
        fragment.startActivity(intent);
    }
}
