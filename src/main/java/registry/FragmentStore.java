/*
 * Maps a fragment's who string to its active entry; findActive returns null for unknown keys.
 */
package registry;

import fragments.FragmentEntry;

import java.util.HashMap;

public final class FragmentStore {
    public final HashMap<String, FragmentEntry> active = new HashMap<>();

    public FragmentEntry findActive(String who) {
        return active.get(who);
    }
}
