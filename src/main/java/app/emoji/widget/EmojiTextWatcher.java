/*
 * Only onTextChanged does any work. When EmojiCompat has loaded, it processes the changed text at
 * once; otherwise it registers a callback that processes the field's whole editable once loading
 * succeeds.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

// Runs text typed into an EditText through EmojiCompat while enabled.
public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    // Set while text waits for the emoji data to load.
    public EmojiCompat.InitCallback initCallback;

    public EmojiTextWatcher(EditText editText, boolean enabled) {
        this.editText = editText;
        this.enabled = enabled;
    }

    /**
     * Does nothing unless the state passed in is LOAD_STATE_SUCCEEDED and the field exists, so
     * callers may pass any state.
     */
    public static void applyEmojiSpans(EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null) {
            EmojiCompat.get().process(editText.getEditableText());
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // Deletions add no emoji.
        if (!enabled || !EmojiCompat.isConfigured() || before > after) {
            // Example: replacing three characters with one gives before 3, after 1 and returns
            // here, while typing one character gives 0 and 1 and goes on.
            return;
        }
        if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(text);
        } else {
            // Every insertion made while loading creates a new callback, and the field keeps only
            // the latest; the callback clears the field before processing.
            initCallback = new EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    initCallback = null;
                    applyEmojiSpans(editText, EmojiCompat.LOAD_STATE_SUCCEEDED);
                }
            };
            EmojiCompat.get().registerInitCallback(initCallback);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
