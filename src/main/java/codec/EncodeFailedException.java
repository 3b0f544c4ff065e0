/*
 * Checked exception with a fixed JPEG-encoding message that wraps the cause.
 */
package codec;

public class EncodeFailedException extends Exception {
    public EncodeFailedException(Throwable cause) {
        super("JPEG encoding failed", cause);
    }
}
