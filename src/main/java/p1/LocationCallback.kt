/*
 * Location callback types: a Client bundles a provider able to remove updates, an NMEA sink and
 * optional error and position callbacks, and a LocationCallback pairs a client with optional
 * Options carrying one MSL altitude flag.
 */
package p1

import android.location.Location

class Options(@JvmField val useMslAltitude: Boolean)

fun interface LocationSink {
    fun onLocation(location: Location)
}

/** Removes the location updates of a callback. */
fun interface Provider {
    fun removeUpdates(callback: Any?)
}

fun interface ErrorCallback {
    fun onError(code: Int)
}

/** A location client with its registered callback and its provider, NMEA, error and position callbacks. */
class Client(@JvmField val provider: Provider, @JvmField val nmea: LocationSink, @JvmField val errorCallback: ErrorCallback?, @JvmField val positionCallback: LocationSink?) {
    /**
     * Starts null; callers set it to the registered callback object so it can be handed to
     * removeUpdates.
     */
    @JvmField var callback: Any? = null
}

/** The location callback of a client. */
class LocationCallback(@JvmField val options: Options?, @JvmField val client: Client)
