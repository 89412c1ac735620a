package gartevo.sketchar.navigation

private object IntIdentityTwo : (Int) -> Int {
    /**
     * Any Int, including negatives, comes back unchanged.
     */
    override fun invoke(value: Int): Int = value
}
