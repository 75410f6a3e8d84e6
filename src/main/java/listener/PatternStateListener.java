package listener;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

// The unlock screen's pattern listener: started, progress, complete and cleared, with the dots drawn.
public interface PatternStateListener extends PatternLockViewListener {
}
