package a2

import java.util.ArrayList

/** Heatmap options: gradient, radius, opacity, max intensity, points. */
interface c_2 {
    fun n(value: G1.a_2)

    fun m(radius: Int)

    fun u(d: Double)

    fun p(value: Double)

    fun a(points: ArrayList<*>)
}
