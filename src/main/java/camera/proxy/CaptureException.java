/*
 * Checked exception that carries a message and a cause.
 */
package camera.proxy;

public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
