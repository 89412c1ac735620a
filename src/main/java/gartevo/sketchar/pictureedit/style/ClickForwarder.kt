package gartevo.sketchar.pictureedit.style

/** Forwards the click to [onClick]. */
internal class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Reads no state; each call runs the captured lambda once.
     */
    override fun invoke() = onClick()
}
