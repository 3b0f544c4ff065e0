/*
 * Versioned cached states for a data store, plus the store contract: an atomic suspending
 * transform and a flow of values.
 */
package C0

/** A cached state with its version. */
abstract class StoreState(@JvmField val version: Int)

/** Not initialized yet. */
class Uninitialized private constructor() : StoreState(0) {
    companion object {
        /**
         * The private constructor leaves this instance, at version 0, as the only Uninitialized.
         */
        @JvmField val INSTANCE = Uninitialized()
    }
}

/** Data read. */
class DataRead(a: Int) : StoreState(a)

/** Read failed. */
class ReadFailed(a: Int) : StoreState(a)

/** Closed for good. */
class Closed(a: Int) : StoreState(a)

/** A data store: [c] transforms the value atomically and returns the new one; [v] is the flow of values. */
interface DataStore {
    suspend fun c(p: X2.Transform): Any?

    fun v(): j3.Flow
}
