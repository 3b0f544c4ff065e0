/*
 * Contract for an image or other resource released by calling close.
 */
package C

/** A closeable image or resource. */
interface CloseableImage {
    fun close()
}
