/*
 * Java contract of measurement callbacks, mixing per-view edges with index lookup and parent
 * sizes.
 */
package lists;

import android.view.View;

/**
 * Bounds source for a child-visibility check: child edges with insets and margins, parent start and end.
 */
public interface ChildBoundsCallback {
    int getTopWithMargin(View view);

    int getBottomWithMargin(View view);

    View getViewAt(int i);

    int getSize();

    int getRemainingSpace();
}
