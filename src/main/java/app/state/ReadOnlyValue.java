/*
 * Exposes another ValueSource through the read-only interface, forwarding getValue and offering no
 * setter of its own.
 */
package app.state;

import execution.ExecutionContext;

public final class ReadOnlyValue<T> implements ValueSource<T> {

    public final ValueSource<T> source;

    public ReadOnlyValue(ValueSource<? extends T> source, ExecutionContext context) {
        this.source = (ValueSource<T>) source;
    }


    @Override
    public T getValue() {
        return this.source.getValue();
    }

}
