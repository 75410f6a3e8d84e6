/*
 * Its single constant discards the oldest held value so a new one fits.
 */
package buffer;

// What a full buffer does with a new value.
public enum OverflowStrategy {
    DROP_OLDEST
}
