/*
 * An empty callback object: invoking it has no effect and returns Unit.
 */
package gartevo.sketchar.purchase.ui.longpaywall

object NoOpActionTwo : Function0<Unit> {
    override fun invoke() = Unit
}
