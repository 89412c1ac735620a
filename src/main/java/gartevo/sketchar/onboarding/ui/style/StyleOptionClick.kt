package gartevo.sketchar.onboarding.ui.style

/** Forwards a click on a style option to [onCheckedListener]. */
internal class StyleOptionClick internal constructor(
    private val onCheckedListener: (Int, String) -> Unit,
    private val textId: Int,
    private val analyticsName: String,
) : () -> Unit {
    override fun invoke() {
        // Passes the captured text id and analytics name unchanged; the click itself carries no
        // data.
        onCheckedListener(textId, analyticsName)
    }
}
