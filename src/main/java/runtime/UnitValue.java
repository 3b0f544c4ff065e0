/*
 * Single-instance enum used as a shared unit value that callers compare by identity.
 */
package runtime;

public enum UnitValue {
    INSTANCE
}
