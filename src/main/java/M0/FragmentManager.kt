package M0

import java.util.ArrayDeque

/** A launched request of fragment [b], with request code [c]. */
class LaunchedRequest(@JvmField val b: String, @JvmField val c: Int)

/** A fragment that takes the answer to its permission request. */
fun interface PermissionFragment {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<Any?>, grantResults: IntArray)
}

/** The active fragments by id. */
class FragmentStore {
    @JvmField val active = HashMap<String, PermissionFragment>()

    fun q(who: String): PermissionFragment? = active[who]
}

/** The fragment manager; [E] holds the pending requests, oldest first. */
class FragmentManager {
    @JvmField val E = ArrayDeque<LaunchedRequest>()
    @JvmField val c = FragmentStore()
}
