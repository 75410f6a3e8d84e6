/*
 * Unlike the photo icon, no storage access is checked before picking. Select mode is left for the
 * video page index. Otherwise a chooser over the video gallery opens, and its result comes back
 * with request code 102.
 */
package screen;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

import util.ViewFinder;

// The video page's flipping icon: leaves select mode, or opens a video picker answered as 102.
public class ExitVideoSelectListener implements View.OnClickListener {
    public final EncryptionFragment fragment;

    public ExitVideoSelectListener(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getVideoSelectMode()) {
            EncryptionFragment.exitSelection(fragment, fragment.getVideoPosition());
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            // Set before leaving, so coming back from the chooser does not ask for the pattern.
            ViewFinder.lockState = 1;
            fragment.setPickerRequested(1);
            fragment.startActivityForResult(Intent.createChooser(intent, "Select video"), 102);
        }
    }
}
