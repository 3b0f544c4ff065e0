/*
 * List layout bound to a parent ViewGroup, reading its children and vertical padding and tracking
 * its height.
 */
package lists;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a list in its parent; height follows the parent on every layout.
 */
public class ListLayout {
    public final ViewGroup parent;
    public int height;

    public ListLayout(ViewGroup parent) {
        this.parent = parent;
        // b - t is the new height; before the first layout pass height stays 0.
        parent.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> height = b - t);
    }

    public View childAt(int i) {
        return parent.getChildAt(i);
    }

    public int topPadding() {
        return parent.getPaddingTop();
    }

    public int bottomPadding() {
        return parent.getPaddingBottom();
    }
}
