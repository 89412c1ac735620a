package gartevo.sketchar.navigation.content

// Identity mapping for Int values.
object IntUnboxFunction : Function1<Int, Int> {
    /**
     * Returns its argument unchanged, for any Int.
     */
    override fun invoke(value: Int): Int = value
}
