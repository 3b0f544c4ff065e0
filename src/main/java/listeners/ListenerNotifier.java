/*
 * Callback contract taking a holder on an availability change.
 */
package listeners;

public interface ListenerNotifier {
    void onAvailabilityChanged(Object holder);
}
