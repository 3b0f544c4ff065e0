/*
 * Contract mapping an input to a PendingResult completed later.
 */
package futures;

public interface AsyncTransform {
    pending.PendingResult apply(Object input);
}
