/*
 * Interface with one method taking an X1.n_2 value.
 */
package V1

interface b_2 {
    fun s(n: X1.n_2)
}
