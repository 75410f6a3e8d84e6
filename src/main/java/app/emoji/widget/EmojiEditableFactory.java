/*
 * Holds a lock and a volatile slot for one shared instance; newEditable comes unchanged from
 * Editable.Factory.
 */
package app.emoji.widget;

import android.text.Editable;

// The one editable factory that every emoji EditText shares.
public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EmojiEditableFactory instance;
}
