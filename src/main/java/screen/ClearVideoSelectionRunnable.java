/*
 * Its only work is fragment.setClickable(true), the same as the photo page's runnable.
 */
package screen;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;

// Ends the video page's 100 ms window after select mode is left.
public class ClearVideoSelectionRunnable implements Runnable {
    public final EncryptionFragment fragment;

    public ClearVideoSelectionRunnable(EncryptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setClickable(true);
    }
}
