package gartevo.sketchar.navigation.content

/** Function that always returns null. */
object NullReturningFunction : (Any?) -> Any? {
    /**
     * The argument is ignored, and every input, including null, maps to null.
     */
    override fun invoke(p: Any?): Any? = null
}
