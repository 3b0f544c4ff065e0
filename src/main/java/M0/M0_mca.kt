package M0

import java.util.ArrayDeque

/** A launched request of fragment [b]. */
class H_2(@JvmField val b: String)

/** The active fragments by id. */
class FragmentStore {
    @JvmField val active = HashMap<String, Any>()

    fun q(who: String): Any? = active[who]
}

/** The fragment manager; [E] holds the pending requests, oldest first. */
class L_2 {
    @JvmField val E = ArrayDeque<H_2>()
    @JvmField val c = FragmentStore()
}
