/*
 * Declares an interface with no methods.
 */
package audio;

public interface AudioInput {
}
