package gartevo.sketchar.growthplan.ui.ar_br_select

/**
 * Forwards a click to [onArClick].
 */
internal class ArClickHandler(
    private val onArClick: () -> Unit,
) : () -> Unit {
    /**
     * Usable wherever a () -> Unit click lambda is expected.
     */
    override fun invoke() {
        onArClick()
    }
}
