/*
 * Stateless, so the one INSTANCE serves every signal and carries no data.
 */
package event;

// The signal handed to subscribers when a buffer takes a value.
public final class Event {

    public static final Event INSTANCE = new Event();
}
