package C

/** A closeable image or resource. */
interface o0_2 {
    fun close()
}
