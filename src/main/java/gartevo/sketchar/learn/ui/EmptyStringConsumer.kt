package gartevo.sketchar.learn.ui

/**
 * Consumer that ignores the given text.
 */
internal class EmptyStringConsumer : (String) -> Unit {
    /**
     * The text is discarded; calling this changes nothing.
     */
    override operator fun invoke(it: String) {
    }
}
