package gartevo.sketchar.navigation

/**
 * Returns the given integer unchanged.
 */
object IntegerUnboxMapper : (Int) -> Int {
    /**
     * Identity: any Int, zero or negative included, comes back as given.
     */
    override fun invoke(value: Int): Int = value
}
