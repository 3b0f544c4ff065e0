/*
 * Keeps fragments that receive permission results, found by their who string, and launched
 * requests, oldest first in a deque.
 */
package M0

import fragments.LaunchedRequest
import java.util.ArrayDeque

/** A fragment that takes the answer to its permission request. */
fun interface PermissionFragment {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<Any?>, grantResults: IntArray)
}

/** The active fragments by id. */
class FragmentStore {
    @JvmField val active = HashMap<String, PermissionFragment>()

    /**
     * An unknown who returns null rather than throwing.
     */
    fun findActive(who: String): PermissionFragment? = active[who]
}

/** The fragment manager; [launchedRequests] are oldest first. */
class FragmentManager {
    @JvmField val launchedRequests = ArrayDeque<LaunchedRequest>()
    @JvmField val store = FragmentStore()
}
