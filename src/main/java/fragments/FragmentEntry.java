/*
 * Contract for passing an activity result, with its codes and Intent, to a fragment.
 */
package fragments;

import android.content.Intent;

public interface FragmentEntry {
    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
}
