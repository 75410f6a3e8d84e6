/*
 * When run, the button is cast to ImageView and given ic_round_close_24, so the view passed in
 * must be an ImageView or the cast throws.
 */
package screen;

import android.view.View;
import android.widget.ImageView;

import com.zennovo.kmiii.ui.encryption.EncryptionFragment;
import com.zennovo.locklock.kmiii.R;

// Halfway through the flip into select mode, gives the flipping icon its select-mode image.
public class FlipBackRunnable implements Runnable {
    public final EncryptionFragment fragment;
    public final View button;

    public FlipBackRunnable(EncryptionFragment fragment, View button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void run() {
        ((ImageView) button).setImageResource(R.drawable.ic_round_close_24);
    }
}
