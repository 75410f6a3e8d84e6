/*
 * A static holder whose fields are shared by every screen in the process, so the tests set
 * lockState before each scenario.
 */
package util;

import android.view.View;

import subscriber.Subscriber;

// The app's shared view look-up, null check and screen-state flags.
public final class ViewFinder {

    // 0: MainActivity shows the unlock screen on its next resume; 1: don't ask again on return.
    public static int lockState;
    public static boolean unlocked;
    public static int lockServiceState;
    /**
     * An empty array, so any loop over SUBSCRIBERS does nothing.
     */
    public static final Subscriber[] SUBSCRIBERS = new Subscriber[0];

    public static View findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns reference unchanged when it is non-null, so a call can be chained. A null reference
     * throws NullPointerException carrying message.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
