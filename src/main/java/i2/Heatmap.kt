/*
 * Mutable heatmap settings with zero or null defaults, and one shared default gradient built when
 * HeatmapProvider's companion loads.
 */
package i2

/** Heatmap provider builder: points, radius, gradient, opacity, max intensity. */
class HeatmapBuilder {
    @JvmField var data: Collection<*>? = null
    @JvmField var radius = 0
    @JvmField var gradient: G1.Gradient? = null
    @JvmField var opacity = 0.0
    @JvmField var maxIntensity = 0.0
}

class HeatmapProvider {
    companion object {
        @JvmField val DEFAULT_GRADIENT = G1.Gradient()
    }
}
