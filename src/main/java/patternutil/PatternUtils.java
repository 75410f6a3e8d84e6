/*
 * Numbers dots row by row from 0, so an empty pattern gives an empty string.
 */
package patternutil;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

// Turns a drawn pattern into the string that is stored and compared: one character per dot, in order.
public final class PatternUtils {

    public static String toPatternString(PatternLockView view, List<PatternLockView.Dot> dots) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : dots) {
            // Row times dots per row plus column: on a 3-dot grid, row 1 column 2 gives 5.
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
