/*
 * Declares an unchecked exception that carries no message or cause.
 */
package E1

class NoBranchMatchedException : RuntimeException()
