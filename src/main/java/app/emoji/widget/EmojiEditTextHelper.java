/*
 * Adds emoji handling to an EditText. The public constructor checks the view and builds an
 * EmojiEditTextHelperImpl, which registers an EmojiTextWatcher on the text and installs a shared
 * EmojiEditableFactory. Callers then pass key listeners and input connections through the delegate
 * so each is wrapped once. setEnabled toggles the watcher's flag, removes its EmojiCompat init
 * callback, and re-applies spans when switched on.
 */
package app.emoji.widget;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import util.ViewFinder;

public final class EmojiEditTextHelper {
    public final EmojiEditTextHelperBase delegate;

    /**
     * Defines the operations callers reach through delegate; EmojiEditTextHelperImpl supplies
     * their behaviour.
     */
    public static class EmojiEditTextHelperBase {
        public void setEnabled(boolean enabled) {
            throw null;
        }
        public KeyListener wrapKeyListener(KeyListener keyListener) {
            throw null;
        }
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            throw null;
        }
    }

    public static class EmojiEditTextHelperImpl extends EmojiEditTextHelperBase {
        public final EditText editText;
        public final EmojiTextWatcher watcher;

        public EmojiEditTextHelperImpl(EditText editText, boolean defaultEnabled) {
            this.editText = editText;
            this.watcher = new EmojiTextWatcher(editText, defaultEnabled);
            this.editText.addTextChangedListener(this.watcher);
            // Double-checked locking makes every helper in the process share one
            // EmojiEditableFactory; the second null check under LOCK stops two threads that both
            // saw null from each creating one.
            if (EmojiEditableFactory.instance == null) {
                synchronized (EmojiEditableFactory.LOCK) {
                    if (EmojiEditableFactory.instance == null) {
                        EmojiEditableFactory.instance = new EmojiEditableFactory();
                    }
                }
            }

            editText.setEditableFactory(EmojiEditableFactory.instance);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Does nothing when the flag already matches, so repeated calls leave EmojiCompat's
            // callback list alone.
            if (this.watcher.enabled != enabled) {
                if (this.watcher.initCallback != null) {
                    EmojiCompat emojiCompat = EmojiCompat.get();
                    EmojiCompat.InitCallback initCallback = this.watcher.initCallback;
                    ViewFinder.checkNotNull(initCallback, "initCallback cannot be null");
                    // The watcher's init callback is removed from EmojiCompat's list under the
                    // write lock of mInitLock, so it no longer fires after the switch; the finally
                    // releases the lock even if removal throws.
                    emojiCompat.mInitLock.writeLock().lock();
                    try {
                        emojiCompat.mInitCallbacks.remove(initCallback);
                    } finally {
                        emojiCompat.mInitLock.writeLock().unlock();
                    }
                }

                this.watcher.enabled = enabled;
                if (enabled) {
                    // Switching on runs the span pass at once with the current load state, so text
                    // entered while disabled is processed without waiting for another edit.
                    EmojiTextWatcher.applyEmojiSpans(this.watcher.editText, EmojiCompat.get().getLoadState());
                }
            }

        }

        @Override
        public KeyListener wrapKeyListener(KeyListener keyListener) {
            // A listener that is already wrapped comes back as is, so repeated calls don't stack
            // wrappers; null stays null.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else {
                return keyListener == null ? null : new EmojiKeyListener(keyListener);
            }
        }

        @Override
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            // Same rule for input connections: an existing EmojiInputConnection is reused instead
            // of being wrapped a second time.
            return inputConnection instanceof EmojiInputConnection ? inputConnection : new EmojiInputConnection(this.editText, inputConnection, outAttrs);
        }
    }

    public EmojiEditTextHelper(EditText editText, boolean defaultEnabled) {
        ViewFinder.checkNotNull(editText, "editText cannot be null");
        this.delegate = new EmojiEditTextHelperImpl(editText, defaultEnabled);
    }

}
