package G

class e_2(@JvmField val a: Any?, @JvmField val b: C.i0_2)

/** Camera repository: open cameras b, cameras being released c, deinit future d and its completer e. */
class l_2 {
    @JvmField val a = Any()
    @JvmField val b = LinkedHashMap<Any?, H.G_2>()
    @JvmField val c = HashSet<H.G_2>()
    @JvmField var d: j0.l_2? = null
    @JvmField var e: j0.i? = null
}

/** A pending capture request with id a, answered through b. */
class p_2(@JvmField val a: Any?) {
    @JvmField val b = j0.i()
}
