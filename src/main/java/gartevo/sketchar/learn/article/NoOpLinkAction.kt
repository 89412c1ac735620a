package gartevo.sketchar.learn.article

/** Link handler that ignores the link. */
@Suppress("ktlint", "detekt")
internal object NoOpLinkAction : (String) -> Unit {
    /**
     * Returns immediately; the link text is discarded with no effect.
     */
    override fun invoke(text: String) = Unit
}
