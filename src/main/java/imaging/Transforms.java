package imaging;

import android.graphics.RectF;

public final class Transforms {
    /** The normalized reference rectangle, -1 to 1 on both axes. */
    public static final RectF REFERENCE_RECT = new RectF(-1, -1, 1, 1);
}
