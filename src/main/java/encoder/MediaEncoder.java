/*
 * Encoder holding a microsecond clock and an executor; errors go through the base reportError,
 * which logs and records them.
 */
package encoder;

import java.util.concurrent.Executor;

/**
 * The audio encoder: its clock, its serial executor and its error state.
 */
public class MediaEncoder extends e0.Encoder {
    public final Clock clock;
    public final Executor executor;

    /**
     * Uses the base no-argument constructor, so ratio stays null.
     */
    public MediaEncoder(Clock clock, Executor executor) {
        this.clock = clock;
        this.executor = executor;
    }

    public void handleEncodeError(int code, String message, Throwable t) {
        reportError(code, message, t);
    }

    /** Time in microseconds. */
    public interface Clock {
        long now();
    }
}
