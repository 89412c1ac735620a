package gartevo.sketchar.growthplan.ui.ar_br_select

/**
 * Forwards a click to [onBrClick].
 */
internal class BrClickHandler(
    private val onBrClick: () -> Unit,
) : () -> Unit {
    /**
     * Usable wherever a () -> Unit click lambda is expected.
     */
    override fun invoke() {
        onBrClick()
    }
}
