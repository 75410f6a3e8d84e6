/*
 * The source iterator is taken when iterator() is called. The function runs on each next and its
 * result is not cached, so mapping three items twice calls it six times.
 */
package sequence;

import java.util.Iterator;
import java.util.function.Function;

/**
 * A lazy sequence of each source item passed through a function.
 */
public final class MappingSequence<T, R> implements Iterable<R> {
    public final Iterable<T> source;
    public final Function<T, R> transformer;

    public MappingSequence(Iterable<T> source, Function<T, R> transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator<R> iterator() {
        Iterator<T> iterator = source.iterator();
        return new Iterator<R>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public R next() {
                // Running past the end fails in the source iterator's own next.
                return transformer.apply(iterator.next());
            }
        };
    }
}
