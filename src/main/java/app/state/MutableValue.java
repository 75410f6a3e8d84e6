/*
 * A value holder that can be both read through getValue and written through setValue or offer.
 */
package app.state;

public interface MutableValue<T> extends ValueSource<T>, Sink<T> {

    void setValue(T value);

    @Override
    T getValue();
}
