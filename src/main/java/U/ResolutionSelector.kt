package U

/** An aspect-ratio strategy. */
class AspectRatioStrategy {
    companion object {
        @JvmField val DEFAULT = AspectRatioStrategy()
    }
}

/** A resolution selector. */
class ResolutionSelector(@JvmField val aspect: AspectRatioStrategy, @JvmField val strategy: ResolutionStrategy?, @JvmField val filter: E2.ResolutionFilter?)

/** A resolution strategy. */
interface ResolutionStrategy
