/*
 * Layout helpers over a ViewGroup: ListLayout reads children, width and horizontal padding
 * straight from it, and ItemLayoutParams adds decoration insets to margins.
 */
package U0

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Child bounds along a layout's axis. */
interface ChildBounds {
    fun f(index: Int): View?

    fun o(view: View): Int

    fun t(view: View): Int

    fun h(): Int

    fun j(): Int
}

/** A list layout over a view group. */
class ListLayout(@JvmField val view: ViewGroup) {
    /**
     * Read on every access, so it follows the view's latest layout.
     */
    val width get() = view.width

    fun childAt(index: Int): View? = view.getChildAt(index)

    fun paddingLeft() = view.paddingLeft

    fun paddingRight() = view.paddingRight
}

/** Item layout params with their decoration insets. */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField val decorInsets = Rect()
}
