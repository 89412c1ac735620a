package gartevo.sketchar.navigation

/**
 * Returns the given integer unchanged.
 */
object IntegerUnboxMapper : (Int) -> Int {
    /**
     * Identity: any Int, zero or negative included, comes back as given.
     */
    override fun invoke(p1: Int): Int = p1
}
