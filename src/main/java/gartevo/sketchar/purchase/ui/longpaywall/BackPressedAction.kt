/*
 * Function object that forwards each invocation to the supplied back-press callback.
 */
package gartevo.sketchar.purchase.ui.longpaywall

internal class BackPressedAction(
    private val onBackPressed: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onBackPressed()
    }
}
