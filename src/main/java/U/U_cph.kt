package U

/** An aspect-ratio strategy; c is the default. */
class a_2 {
    companion object {
        @JvmField val c = a_2()
    }
}

/** A resolution selector. */
class b_2(@JvmField val aspect: a_2, @JvmField val strategy: c_2?, @JvmField val filter: E2.l0_2?)

/** A resolution strategy. */
interface c_2
