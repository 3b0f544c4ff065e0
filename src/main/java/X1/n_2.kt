/*
 * Declares an empty class with no members.
 */
package X1

class n_2
