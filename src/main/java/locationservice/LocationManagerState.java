/*
 * Mutable holder whose public statusListener field callers assign directly; it starts null.
 */
package locationservice;

public final class LocationManagerState {
    public locationstatus.StatusListener statusListener;
}
