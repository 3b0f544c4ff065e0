package E1

/** No branch matched. */
class b_2 : RuntimeException()
