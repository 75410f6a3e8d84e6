/*
 * Gives read-only access; nothing here lets a caller change the value.
 */
package app.state;

// A source whose current value can be read.
public interface ValueSource<T> {

    T getValue();
}
