/*
 * Each iterator starts again from seed, and a null seed gives an empty sequence. next works one
 * item ahead: it returns the current item and computes its successor at once. So the function runs
 * once per returned item, and the last call yields the null that ends the sequence.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

/**
 * A lazy sequence from a first item, each next one made from the one before, ending at null.
 */
public final class ItemSequence<T> implements Iterable<T> {
    public final T seed;
    public final Function<T, T> next;

    public ItemSequence(T seed, Function<T, T> next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            T item = seed;

            @Override
            public boolean hasNext() {
                return item != null;
            }

            @Override
            public T next() {
                if (item == null) {
                    throw new NoSuchElementException();
                }
                T current = item;
                item = next.apply(current);
                return current;
            }
        };
    }
}
