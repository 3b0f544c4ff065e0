/*
 * Declares an interface with no members.
 */
package G2

interface q_2
