/*
 * Stateless singleton; in a FilterSequence with sendWhen false it drops nulls.
 */
package sequence;

import java.util.function.Predicate;

/**
 * True for null.
 */
public final class IsNullPredicate implements Predicate<Object> {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    @Override
    public boolean test(Object item) {
        return item == null;
    }
}
