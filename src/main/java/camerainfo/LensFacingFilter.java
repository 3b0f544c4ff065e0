/*
 * Holds the lens-facing value a camera filter compares against.
 */
package camerainfo;

/**
 * Keeps the cameras whose lens facing equals lensFacing.
 */
public final class LensFacingFilter {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
