/*
 * Runs as an InputFilter, so it sees each edit before it reaches the text and may return
 * replacement text for the inserted range.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

// Runs text entering a TextView through EmojiCompat once its emoji data has loaded.
public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the source as it is.
        if (!EmojiCompat.isConfigured() || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return null;
        }
        // Only source from start to end is processed, and the result replaces just that range;
        // pasting two characters gives start 0, end 2.
        return EmojiCompat.get().process(source.subSequence(start, end));
    }
}
