/*
 * The stream-sharing use case and a config backed by an OptionsBundle.
 */
package V

/** The stream-sharing use case. */
class StreamSharing

class StreamSharingConfig(@JvmField val config: H.OptionsBundle) : H.UseCaseConfig
