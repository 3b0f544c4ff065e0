/*
 * Empty marker interface that stands for one piece of registry state.
 */
package registry;

public interface StateInfo {
}
