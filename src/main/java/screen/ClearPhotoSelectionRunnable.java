/*
 * Its only work is fragment.setClickable(true); the video page's runnable does exactly the same.
 */
package screen;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Ends the photo page's 100 ms window after select mode is left.
public class ClearPhotoSelectionRunnable implements Runnable {
    public final EncryptionFragment fragment;

    public ClearPhotoSelectionRunnable(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setClickable(true);
    }
}
