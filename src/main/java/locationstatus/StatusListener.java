/*
 * Callback interface that takes one integer status code for each change.
 */
package locationstatus;

/**
 * Receives location status codes; 3 is unavailable.
 */
public interface StatusListener {
    void onStatusChanged(int status);
}
