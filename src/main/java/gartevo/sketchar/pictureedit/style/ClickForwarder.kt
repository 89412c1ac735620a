package gartevo.sketchar.pictureedit.style

/** Forwards the click to [onClick]. */
private class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Reads no state; each call runs the captured lambda once.
     */
    override fun invoke() = onClick()
}
