package E1

/** No branch matched. */
class NoBranchMatchedException : RuntimeException()
