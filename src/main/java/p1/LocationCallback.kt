package p1

import android.location.Location

/** Location options; [d] = use MSL altitude. */
class Options(@JvmField val d: Boolean)

fun interface LocationSink {
    fun a(location: Location)
}

/** Removes the location updates of a callback. */
fun interface Provider {
    fun d(callback: Any?)
}

fun interface ErrorCallback {
    fun b(code: Int)
}

/** A location client: [b] its registered callback, [c] provider, [d] NMEA helper, [g] error and [h] position callbacks. */
class Client(@JvmField val c: Provider, @JvmField val d: LocationSink, @JvmField val g: ErrorCallback?, @JvmField val h: LocationSink?) {
    @JvmField var b: Any? = null
}

/** The location callback of client [c]. */
class LocationCallback(@JvmField val a: Options?, @JvmField val c: Client)
