package gartevo.sketchar.navigation

/**
 * Returns the given integer unchanged.
 */
object IntValueExtractor : (Int) -> Int {
    /**
     * Identity: the input Int is returned as is, with no range check.
     */
    override fun invoke(value: Int): Int = value
}
