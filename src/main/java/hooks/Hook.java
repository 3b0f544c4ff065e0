/*
 * Declares an interface with no methods.
 */
package hooks;

public interface Hook {
}
