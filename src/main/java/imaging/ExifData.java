/*
 * Captures the ExifInterface from an ExifReader at construction.
 */
package imaging;

import android.media.ExifInterface;

public final class ExifData {
    public final ExifInterface exif;

    public ExifData(streams.ExifReader reader) {
        this.exif = reader.exif;
    }
}
