/*
 * Contract for a resource released through close().
 */
package camera.proxy;

public interface ImageResource {
    void close();
}
