// Stand-in for androidx.emoji2's EmojiCompat (the library is not served here): the platform draws emoji itself,
// so once init has run the emoji data counts as loaded and process hands text back as it is.
package androidx.emoji2.text;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EmojiCompat {
    public static final int LOAD_STATE_DEFAULT = 3;
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static volatile EmojiCompat sInstance;

    public final ReadWriteLock mInitLock = new ReentrantReadWriteLock();
    public final Set<InitCallback> mInitCallbacks = new HashSet<>();

    // Told when the emoji data has loaded or failed to.
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    public static EmojiCompat init(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiCompat();
        }
        return sInstance;
    }

    public static boolean isConfigured() {
        return sInstance != null;
    }

    public static EmojiCompat get() {
        if (sInstance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return sInstance;
    }

    public int getLoadState() {
        // Always succeeded here; the library's instance reports LOAD_STATE_LOADING while its data
        // loads and LOAD_STATE_FAILED if loading fails.
        return LOAD_STATE_SUCCEEDED;
    }

    // The data is already loaded, so the callback is told at once.
    public void registerInitCallback(InitCallback initCallback) {
        // Runs at once and is never kept in mInitCallbacks; the library keeps the callback and
        // calls it later when loading is still under way.
        initCallback.onInitialized();
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
