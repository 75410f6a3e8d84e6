/*
 * Declares a listener that receives a view, its insets and its starting padding and returns the
 * insets to pass on, plus a mutable record for that padding.
 */
package app.insets;

import android.view.View;

import app.view.WindowInsetsWrapper;

// The app's inset listener type and the padding a view had before insets were applied.
public final class InsetUtils {

    public interface InsetsListener {
        WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, PaddingState padding);
    }

    // Padding by relative edge: start and end follow the layout direction.
    public static final class PaddingState {
        public int start;
        public int top;
        public int end;
        public int bottom;
    }
}
