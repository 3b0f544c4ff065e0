/*
 * Mutable overlay options, stored as public fields with no checks.
 */
package tiles;

public final class TileOverlayState {
    public boolean visible;
    public float transparency;
    public float zoomRatio;
    public boolean enabled;
}
