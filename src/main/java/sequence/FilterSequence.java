/*
 * Keeps an item when predicate.test equals sendWhen, so false turns the predicate into a drop
 * rule. For example, with IsNullPredicate and false, the source a, null, b gives a, b. Each
 * iterator walks its own source iterator once, and only as far as asked.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * A lazy sequence of the source items for which the predicate gives sendWhen.
 */
public final class FilterSequence<T> implements Iterable<T> {
    public final Iterable<T> source;
    public final boolean sendWhen;
    public final Predicate<T> predicate;

    public FilterSequence(Iterable<T> source, boolean sendWhen, Predicate<T> predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public FilterIterator iterator() {
        return new FilterIterator();
    }

    public final class FilterIterator implements Iterator<T> {
        public final Iterator<T> iterator = source.iterator();
        // 0 not looked ahead yet, 1 nextItem is the next match, 2 no match is left.
        public int nextState;
        public T nextItem;

        public void calcNext() {
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (predicate.test(item) == sendWhen) {
                    nextItem = item;
                    nextState = 1;
                    return;
                }
            }
            nextState = 2;
        }

        @Override
        public boolean hasNext() {
            if (nextState == 0) {
                calcNext();
            }
            // Once no match is left the state stays 2, so later calls read no more of the source.
            return nextState == 1;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Back to 0, so the next hasNext looks past the item just returned.
            nextState = 0;
            return nextItem;
        }
    }
}
