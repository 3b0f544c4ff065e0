/*
 * Empty interface that declares no methods.
 */
package pending;

public interface AsyncOperation {
}
