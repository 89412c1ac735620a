package gartevo.sketchar.navigation

/**
 * Returns the given integer unchanged.
 */
object NumberIntValueMapper : (Int) -> Int {
    /**
     * Identity: every Int, including zero and negatives, returns unchanged, so nothing overflows.
     */
    override fun invoke(value: Int): Int = value
}
