package L

interface a_2 {
    fun apply(input: Any?): c2.c_2
}

object m_2 {
    @JvmField val T: c2.c_2 = j0.l_2().apply { set(null, null) }
}
