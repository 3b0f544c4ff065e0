package V

/** The stream-sharing use case. */
class StreamSharing

/** The stream-sharing config. */
class StreamSharingConfig(@JvmField val a: H.OptionsBundle) : H.UseCaseConfig
