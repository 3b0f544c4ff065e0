/*
 * Contract of five one-argument calls taking a gradient, an int, two doubles and a point list.
 */
package a2

import java.util.ArrayList

/** Heatmap options: gradient, radius, opacity, max intensity, points. */
interface HeatmapOptions {
    fun n(value: G1.Gradient)

    fun m(radius: Int)

    fun u(d: Double)

    fun p(value: Double)

    fun a(points: ArrayList<*>)
}
