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

/** A list layout over [g]. */
class ListLayout(@JvmField val g: ViewGroup) {
    val f get() = g.width

    fun o(index: Int): View? = g.getChildAt(index)

    fun s() = g.paddingLeft

    fun t() = g.paddingRight
}

/** Item layout params; [a] holds the decoration insets. */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField val a = Rect()
}
