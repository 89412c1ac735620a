package gartevo.sketchar.navigation.content

class NullItemProvider(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Reads the item only so an out-of-range index throws; the result is always null.
     */
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
