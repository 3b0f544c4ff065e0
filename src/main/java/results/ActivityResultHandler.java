/*
 * Callback that receives one activity result as an untyped object.
 */
package results;

public interface ActivityResultHandler {
    void onActivityResult(Object result);
}
