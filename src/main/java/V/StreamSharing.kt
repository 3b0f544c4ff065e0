package V

/** The stream-sharing use case. */
class StreamSharing

/** The stream-sharing config. */
class StreamSharingConfig(@JvmField val config: H.OptionsBundle) : H.UseCaseConfig
