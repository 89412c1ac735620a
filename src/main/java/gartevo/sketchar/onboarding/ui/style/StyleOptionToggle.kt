package gartevo.sketchar.onboarding.ui.style

/** Forwards a checked change of a style option to [onCheckedListener]; the new state is ignored. */
internal class StyleOptionToggle internal constructor(
    private val onCheckedListener: (Int, String) -> Unit,
    private val textId: Int,
    private val analyticsName: String,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The checked value is dropped, so the listener decides the new state itself, as
        // StyleSelectionToggle does by membership.
        onCheckedListener(textId, analyticsName)
    }
}
