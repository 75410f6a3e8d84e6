/*
 * Adds no behaviour: every call goes through InputConnectionWrapper to the connection passed in.
 * The false flag fixes that target, so setTarget cannot replace it later.
 */
package app.emoji.widget;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

// Wraps an EditText's input connection; the platform draws emoji as plain text, so input goes on to it unchanged.
public final class EmojiInputConnection extends InputConnectionWrapper {

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo outAttrs) {
        super(inputConnection, false);
    }
}
