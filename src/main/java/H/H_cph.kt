package H

/** Camera info. */
interface E

/** A camera; the future of release() ends once it is released. */
fun interface G_2 {
    fun release(): c2.c_2
}

interface i0_2 {
    fun a(imageReader: j0_2)
}

/** An image reader: the newest image, or null. */
fun interface j0_2 {
    fun acquireLatestImage(): C.o0_2?
}
