/*
 * Function object forwarding each invocation to the supplied restore callback.
 */
package gartevo.sketchar.purchase.ui.longpaywall

internal class RestoreClickAction(
    private val onRestoreClick: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onRestoreClick()
    }
}
