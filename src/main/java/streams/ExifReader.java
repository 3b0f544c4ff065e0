/*
 * Reads EXIF metadata from an input stream once, at construction; read failures propagate as
 * IOException.
 */
package streams;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifReader {
    public final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        this.exif = new ExifInterface(in);
    }
}
