package i2

/** Heatmap provider builder: points, radius, gradient, opacity, max intensity. */
class HeatmapBuilder {
    @JvmField var a: Collection<*>? = null
    @JvmField var b = 0
    @JvmField var c: G1.Gradient? = null
    @JvmField var d = 0.0
    @JvmField var e = 0.0
}

/** The heatmap provider. */
class HeatmapProvider {
    companion object {
        @JvmField val b0 = G1.Gradient()
    }
}
