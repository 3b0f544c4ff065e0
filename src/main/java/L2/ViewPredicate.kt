/*
 * Contract that tests a View and returns a boolean.
 */
package L2

import android.view.View

interface ViewPredicate {
    fun b(view: View): Boolean
}
