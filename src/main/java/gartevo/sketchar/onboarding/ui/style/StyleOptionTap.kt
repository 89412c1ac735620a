package gartevo.sketchar.onboarding.ui.style

/** Forwards a tap on a style option to [onCheckedListener]. */
internal class StyleOptionTap internal constructor(
    private val onCheckedListener: (Int, String) -> Unit,
    private val textId: Int,
    private val analyticsName: String,
) : () -> Unit {
    override fun invoke() {
        // Same forwarding as StyleOptionClick; a repeated tap calls the listener again with
        // identical arguments.
        onCheckedListener(textId, analyticsName)
    }
}
