/*
 * No-op action: invoke calls doNothing, which just returns Unit.
 */
package gartevo.sketchar.purchase.ui.longpaywall

object EmptyAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() = Unit
}
