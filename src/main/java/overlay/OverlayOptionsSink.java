/*
 * Setter interface for an overlay's visibility, transparency, zoom ratio and enabled flags.
 */
package overlay;

public interface OverlayOptionsSink {
    void setVisible(boolean visible);

    void setTransparency(float transparency);

    void setZoomRatio(float zoomRatio);

    void setEnabled(boolean enabled);
}
