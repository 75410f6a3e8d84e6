/*
 * Implementations get each Event through onEvent, one call per value.
 */
package subscriber;

import event.Event;

// Receives an event each time the buffer it watches takes a value.
public interface Subscriber {

    void onEvent(Event event);
}
