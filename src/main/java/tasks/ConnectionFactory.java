/*
 * Empty interface with no methods, usable only as a type.
 */
package tasks;

public interface ConnectionFactory {
}
