package U

/** An aspect-ratio strategy; c is the default. */
class AspectRatioStrategy {
    companion object {
        @JvmField val c = AspectRatioStrategy()
    }
}

/** A resolution selector. */
class ResolutionSelector(@JvmField val aspect: AspectRatioStrategy, @JvmField val strategy: ResolutionStrategy?, @JvmField val filter: E2.ResolutionFilter?)

/** A resolution strategy. */
interface ResolutionStrategy
