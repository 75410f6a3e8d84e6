/*
 * generate only wraps its arguments; nothing is computed until the sequence is iterated.
 */
package sequence;

import java.util.function.Function;

/**
 * Makes sequences.
 */
public final class SequenceFactory {
    /**
     * The sequence seed, next(seed), next(next(seed)), ... ending before the first null.
     */
    public static <T> ItemSequence<T> generate(T seed, Function<T, T> next) {
        return new ItemSequence<>(seed, next);
    }
}
