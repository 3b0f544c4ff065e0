package v

/** The capture stage: hands reader images to the pending request a (a G.p_2). */
class z0_2 {
    @JvmField var a: Any? = null

    fun k(image: C.o0_2) {
        val pending = a as G.p_2?
        if (pending == null) {
            image.close()
        } else {
            a = null
            pending.b.b(image)
        }
    }

    fun m(event: G.e_2) {
        (a as G.p_2?)?.b?.c(event.b)
        a = null
    }
}
