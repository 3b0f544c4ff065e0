/*
 * Resolution selection settings: an aspect-ratio strategy with a shared default, plus an optional
 * strategy and size filter.
 */
package U

class AspectRatioStrategy {
    companion object {
        @JvmField val DEFAULT = AspectRatioStrategy()
    }
}

class ResolutionSelector(@JvmField val aspect: AspectRatioStrategy, @JvmField val strategy: ResolutionStrategy?, @JvmField val filter: E2.ResolutionFilter?)

interface ResolutionStrategy
