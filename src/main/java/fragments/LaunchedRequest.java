/*
 * Immutable pair of a fragment's who string and the request code it launched with.
 */
package fragments;

public final class LaunchedRequest {
    public final String who;
    public final int requestCode;

    public LaunchedRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
