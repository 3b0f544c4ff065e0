package f

/** An activity result callback. */
interface ActivityResultCallback {
    fun z(o: Any?)
}
