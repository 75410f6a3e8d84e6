/*
 * Accepts values through offer, which returns whether the value was taken.
 */
package app.state;

public interface Sink<T> {

    boolean offer(T value);

}
