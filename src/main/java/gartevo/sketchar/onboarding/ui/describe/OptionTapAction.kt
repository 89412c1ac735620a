/*
 * Zero-argument tap callback that forwards its stored text id and analytics name to
 * onElementSelected, tying one option to a shared handler.
 */
package gartevo.sketchar.onboarding.ui.describe

internal class OptionTapAction(
    private val onElementSelected: (Int, String) -> Unit,
    private val textId: Int,
    private val analyticsName: String,
) : Function0<Unit> {
    override fun invoke() {
        onElementSelected(textId, analyticsName)
    }
}
