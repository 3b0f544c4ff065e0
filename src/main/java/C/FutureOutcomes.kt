package C

/** The success value of a kind-7 future. */
class J_2

/** The operation was cancelled or superseded. */
class CancelledException : Exception()
