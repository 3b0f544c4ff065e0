/*
 * ResultCallback that ignores results and forwards failures to the payload callback.
 */
package callbacks;

import futures.ResultCallback;

/**
 * Tag 25, the only one used: watches an end-of-stream lease; a failure goes to the payload's onFailure.
 */
public final class TaggedCallback implements ResultCallback {
    private final ResultCallback payload;

    public TaggedCallback(int tag, Object payload) {
        // The cast throws ClassCastException at construction when payload isn't a ResultCallback;
        // tag is not stored.
        this.payload = (ResultCallback) payload;
    }

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onFailure(Throwable failure) {
        payload.onFailure(failure);
    }
}
