package L

interface a_2 {
    fun apply(input: Any?): c2.c_2
}

object m_2 {
    @JvmField val T = futures.FutureUtils.immediate(null) as c2.c_2
}
