/*
 * Static helpers that throw NullPointerException for a null argument, each with its own message,
 * plus a null-tolerant equality test. instance is a static field that this class never sets.
 */
package runtime;

// The app's null checks, equality test, null marker and shared instance.
public class Internals {

    // Stands for a stored null, so that null can mean "no value yet".
    public static final Object NULL_VALUE = new Object();

    public static Internals instance;

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise the first object's equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // For example, checkNotNullParameter(null, "view") throws a message ending in ":
            // view".
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
